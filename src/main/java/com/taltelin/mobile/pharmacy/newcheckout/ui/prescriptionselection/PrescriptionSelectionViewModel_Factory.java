/*
 * Builds a PrescriptionSelectionViewModel for Dagger on each get() call. It reads a data manager,
 * a checkout helper and an analytics object from three providers held since construction. It then
 * hands them to newInstance, which calls the view model constructor with the same three values in
 * the same order.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.prescriptionselection;

import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutAnalytics;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutDataManager;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrescriptionSelectionViewModel_Factory implements Factory<PrescriptionSelectionViewModel> {
  private final Provider<PharmacyCheckoutDataManager> dataManagerProvider;

  private final Provider<PharmacyCheckoutHelper> helperProvider;

  private final Provider<PharmacyCheckoutAnalytics> analyticsProvider;

  public PrescriptionSelectionViewModel_Factory(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> helperProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PrescriptionSelectionViewModel get() {
    // The provider reads run left to right in the constructor's parameter order, so a change to
    // the view model's parameters must be mirrored here and in newInstance.
    return newInstance(dataManagerProvider.get(), helperProvider.get(), analyticsProvider.get());
  }

  public static PrescriptionSelectionViewModel_Factory create(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> helperProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    return new PrescriptionSelectionViewModel_Factory(dataManagerProvider, helperProvider, analyticsProvider);
  }

  /**
   * Holds the actual constructor call, so get() and any direct caller build the view model the
   * same way.
   */
  public static PrescriptionSelectionViewModel newInstance(PharmacyCheckoutDataManager dataManager,
      PharmacyCheckoutHelper helper, PharmacyCheckoutAnalytics analytics) {
    return new PrescriptionSelectionViewModel(dataManager, helper, analytics);
  }
}
