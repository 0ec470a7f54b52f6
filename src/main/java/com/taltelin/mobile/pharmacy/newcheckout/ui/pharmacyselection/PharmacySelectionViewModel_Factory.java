/*
 * Builds a PharmacySelectionViewModel for Dagger each time get() runs. It reads one
 * PharmacyCheckoutDataManager and one PharmacyCheckoutAnalytics from the two held providers and
 * passes them, in that order, to the view model constructor through newInstance.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.pharmacyselection;

import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutAnalytics;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacySelectionViewModel_Factory implements Factory<PharmacySelectionViewModel> {
  private final Provider<PharmacyCheckoutDataManager> dataManagerProvider;

  private final Provider<PharmacyCheckoutAnalytics> analyticsProvider;

  public PharmacySelectionViewModel_Factory(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PharmacySelectionViewModel get() {
    // Providers are read on every call, not in the constructor, so each get() makes a new view
    // model while the dependencies follow their own binding scope.
    return newInstance(dataManagerProvider.get(), analyticsProvider.get());
  }

  public static PharmacySelectionViewModel_Factory create(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    return new PharmacySelectionViewModel_Factory(dataManagerProvider, analyticsProvider);
  }

  /**
   * Takes ready-made dependencies and skips the providers, so a caller that already holds them can
   * build the view model directly.
   */
  public static PharmacySelectionViewModel newInstance(PharmacyCheckoutDataManager dataManager,
      PharmacyCheckoutAnalytics analytics) {
    return new PharmacySelectionViewModel(dataManager, analytics);
  }
}
