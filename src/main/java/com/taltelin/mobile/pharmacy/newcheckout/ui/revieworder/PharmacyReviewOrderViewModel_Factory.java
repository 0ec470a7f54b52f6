/*
 * Supplies PharmacyReviewOrderViewModel instances to Dagger and draws on five providers. These are
 * the checkout data manager, the checkout helper, a wallet helper from the separate checkout
 * wallet package, a general PharmacyUtil and the checkout analytics. Each get() reads all five
 * providers once and forwards the values to newInstance. newInstance passes them to the view model
 * constructor in exactly the order the fields are declared. create and the public constructor only
 * store the providers and resolve nothing, so building this factory never creates any dependency.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder;

import com.taltelin.mobile.pharmacy.checkout.wallet.util.PharmacyWalletHelper;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutAnalytics;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutDataManager;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutHelper;
import com.taltelin.mobile.pharmacy.util.PharmacyUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyReviewOrderViewModel_Factory implements Factory<PharmacyReviewOrderViewModel> {
  private final Provider<PharmacyCheckoutDataManager> dataManagerProvider;

  private final Provider<PharmacyCheckoutHelper> checkoutHelperProvider;

  /**
   * Wallet helper comes from the older checkout wallet package, so this view model depends on code
   * outside the new checkout package.
   */
  private final Provider<PharmacyWalletHelper> walletHelperProvider;

  private final Provider<PharmacyUtil> pharmacyUtilProvider;

  private final Provider<PharmacyCheckoutAnalytics> analyticsProvider;

  public PharmacyReviewOrderViewModel_Factory(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> checkoutHelperProvider,
      Provider<PharmacyWalletHelper> walletHelperProvider,
      Provider<PharmacyUtil> pharmacyUtilProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.checkoutHelperProvider = checkoutHelperProvider;
    this.walletHelperProvider = walletHelperProvider;
    this.pharmacyUtilProvider = pharmacyUtilProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PharmacyReviewOrderViewModel get() {
    // All five providers are read on every call; whether each yields a shared or a new object
    // depends on that dependency's binding scope, not on this factory.
    return newInstance(dataManagerProvider.get(), checkoutHelperProvider.get(), walletHelperProvider.get(), pharmacyUtilProvider.get(), analyticsProvider.get());
  }

  public static PharmacyReviewOrderViewModel_Factory create(
      Provider<PharmacyCheckoutDataManager> dataManagerProvider,
      Provider<PharmacyCheckoutHelper> checkoutHelperProvider,
      Provider<PharmacyWalletHelper> walletHelperProvider,
      Provider<PharmacyUtil> pharmacyUtilProvider,
      Provider<PharmacyCheckoutAnalytics> analyticsProvider) {
    return new PharmacyReviewOrderViewModel_Factory(dataManagerProvider, checkoutHelperProvider, walletHelperProvider, pharmacyUtilProvider, analyticsProvider);
  }

  /**
   * The parameter order here must stay aligned with both get() and the view model constructor,
   * because every argument has a distinct type and a mismatch fails at compile time rather than
   * silently swapping values.
   */
  public static PharmacyReviewOrderViewModel newInstance(PharmacyCheckoutDataManager dataManager,
      PharmacyCheckoutHelper checkoutHelper, PharmacyWalletHelper walletHelper,
      PharmacyUtil pharmacyUtil, PharmacyCheckoutAnalytics analytics) {
    return new PharmacyReviewOrderViewModel(dataManager, checkoutHelper, walletHelper, pharmacyUtil, analytics);
  }
}
