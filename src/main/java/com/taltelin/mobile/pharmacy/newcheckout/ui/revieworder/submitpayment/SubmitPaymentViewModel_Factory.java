/*
 * Builds a SubmitPaymentViewModel for Dagger on each get() call. It resolves the checkout data
 * manager, the checkout helper and the checkout analytics from its three providers and passes them
 * through newInstance to the constructor. The factory holds no other state, so every call is
 * independent.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.submitpayment;

import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutAnalytics;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutDataManager;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitPaymentViewModel_Factory implements Factory<SubmitPaymentViewModel> {
  private final Provider<PharmacyCheckoutDataManager> dataManagerProvider;

  private final Provider<PharmacyCheckoutHelper> helperProvider;

  private final Provider<PharmacyCheckoutAnalytics> analyticsProvider;

  public SubmitPaymentViewModel_Factory(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> helperProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubmitPaymentViewModel get() {
    // Resolving the providers here, not at construction, lets the factory be created before its
    // dependencies are ready; they only need to be resolvable when a view model is requested.
    return newInstance(dataManagerProvider.get(), helperProvider.get(), analyticsProvider.get());
  }

  public static SubmitPaymentViewModel_Factory create(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> helperProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    return new SubmitPaymentViewModel_Factory(dataManagerProvider, helperProvider, analyticsProvider);
  }

  /**
   * Shared construction path for get() and direct callers; its parameter order matches the view
   * model constructor and the provider reads in get().
   */
  public static SubmitPaymentViewModel newInstance(PharmacyCheckoutDataManager dataManager,
      PharmacyCheckoutHelper helper, PharmacyCheckoutAnalytics analytics) {
    return new SubmitPaymentViewModel(dataManager, helper, analytics);
  }
}
