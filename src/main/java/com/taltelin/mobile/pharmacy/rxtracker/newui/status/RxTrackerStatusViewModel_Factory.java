package com.taltelin.mobile.pharmacy.rxtracker.newui.status;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.newcheckout.util.PharmacyCheckoutHelper;
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerAnalytics;
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerStatusUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds RxTrackerStatusViewModel from seven dependencies: an Android Context,
 * the banner, the app context, tracker analytics, the tracker status helper, the checkout helper
 * and the configuration component. The constructor only stores providers, and nothing is resolved
 * until get(). get() pulls one value from each provider per call and forwards them through
 * newInstance to the view model constructor. create() is the static entry that wraps the same
 * seven providers, and newInstance lets code build a view model from values it already holds.
 */
public final class RxTrackerStatusViewModel_Factory implements Factory<RxTrackerStatusViewModel> {
  /**
   * The view model receives whichever Context the graph binds, so whether it holds an application
   * or a screen-level Context is decided by that binding, not here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RxTrackerAnalytics> rxAnalyticsProvider;

  private final Provider<RxTrackerStatusUtil> rxTrackerStatusUtilProvider;

  private final Provider<PharmacyCheckoutHelper> checkoutHelperProvider;

  private final Provider<ConfigurationComponent> configComponentProvider;

  public RxTrackerStatusViewModel_Factory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<RxTrackerAnalytics> rxAnalyticsProvider,
      Provider<RxTrackerStatusUtil> rxTrackerStatusUtilProvider,
      Provider<PharmacyCheckoutHelper> checkoutHelperProvider,
      Provider<ConfigurationComponent> configComponentProvider) {
    this.contextProvider = contextProvider;
    this.bannerProvider = bannerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.rxAnalyticsProvider = rxAnalyticsProvider;
    this.rxTrackerStatusUtilProvider = rxTrackerStatusUtilProvider;
    this.checkoutHelperProvider = checkoutHelperProvider;
    this.configComponentProvider = configComponentProvider;
  }

  @Override
  public RxTrackerStatusViewModel get() {
    // The seven provider calls run in argument order on every invocation; a provider that builds
    // new objects yields a fresh one per view model, while a scoped provider returns the same
    // shared instance each time.
    return newInstance(contextProvider.get(), bannerProvider.get(), taltelinContextProvider.get(), rxAnalyticsProvider.get(), rxTrackerStatusUtilProvider.get(), checkoutHelperProvider.get(), configComponentProvider.get());
  }

  public static RxTrackerStatusViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<RxTrackerAnalytics> rxAnalyticsProvider,
      Provider<RxTrackerStatusUtil> rxTrackerStatusUtilProvider,
      Provider<PharmacyCheckoutHelper> checkoutHelperProvider,
      Provider<ConfigurationComponent> configComponentProvider) {
    // Unlike get(), create() resolves nothing, so it can be called while the dependency graph is
    // still being wired together.
    return new RxTrackerStatusViewModel_Factory(contextProvider, bannerProvider, taltelinContextProvider, rxAnalyticsProvider, rxTrackerStatusUtilProvider, checkoutHelperProvider, configComponentProvider);
  }

  /**
   * The parameter order must match the RxTrackerStatusViewModel constructor exactly. The two
   * ConfigurationComponent-free neighbours, TaltelinBanner and TaltelinContext, are distinct types, so
   * a swap is caught at compile time. Adding a dependency means changing this method, create(),
   * the constructor and get() together.
   */
  public static RxTrackerStatusViewModel newInstance(Context context, TaltelinBanner taltelinBanner,
      TaltelinContext taltelinContext, RxTrackerAnalytics rxAnalytics,
      RxTrackerStatusUtil rxTrackerStatusUtil, PharmacyCheckoutHelper checkoutHelper,
      ConfigurationComponent configComponent) {
    return new RxTrackerStatusViewModel(context, taltelinBanner, taltelinContext, rxAnalytics, rxTrackerStatusUtil, checkoutHelper, configComponent);
  }
}
