/*
 * Dagger factory that assembles RxCartCheckoutPickupLocationPresenter from a TaltelinContext, an
 * AnalyticsManager and a RefillWarningMessageUtil. The constructor and create() only store the
 * three providers. get() resolves all three on each call and hands the values to newInstance,
 * which calls the presenter constructor with them in that same fixed order. Code that already
 * holds the three objects can call newInstance directly and skip the providers.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.pickup;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxCartCheckoutPickupLocationPresenter_Factory implements Factory<RxCartCheckoutPickupLocationPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RefillWarningMessageUtil> refillWarningMessageUtilProvider;

  public RxCartCheckoutPickupLocationPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RefillWarningMessageUtil> refillWarningMessageUtilProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.refillWarningMessageUtilProvider = refillWarningMessageUtilProvider;
  }

  @Override
  public RxCartCheckoutPickupLocationPresenter get() {
    // Argument order matches the presenter constructor; the three types all differ, so a swapped
    // pair fails to compile rather than injecting the wrong object.
    return newInstance(taltelinContextProvider.get(), analyticsManagerProvider.get(), refillWarningMessageUtilProvider.get());
  }

  public static RxCartCheckoutPickupLocationPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RefillWarningMessageUtil> refillWarningMessageUtilProvider) {
    return new RxCartCheckoutPickupLocationPresenter_Factory(taltelinContextProvider, analyticsManagerProvider, refillWarningMessageUtilProvider);
  }

  public static RxCartCheckoutPickupLocationPresenter newInstance(
      TaltelinContext taltelinContext, AnalyticsManager analyticsManager,
      RefillWarningMessageUtil refillWarningMessageUtil) {
    // Each call creates a new presenter; any sharing of the arguments depends on how their
    // providers are scoped.
    return new RxCartCheckoutPickupLocationPresenter(taltelinContext, analyticsManager, refillWarningMessageUtil);
  }
}
