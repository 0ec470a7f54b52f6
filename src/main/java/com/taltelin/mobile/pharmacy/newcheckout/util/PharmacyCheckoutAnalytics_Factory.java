/*
 * Builds PharmacyCheckoutAnalytics from a single BannerAnalytics dependency. It reads that
 * dependency from its provider on each get() call and constructs a new analytics object through
 * newInstance.
 */
package com.taltelin.mobile.pharmacy.newcheckout.util;

import com.taltelin.analytics.BannerAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyCheckoutAnalytics_Factory implements Factory<PharmacyCheckoutAnalytics> {
  private final Provider<BannerAnalytics> bannerAnalyticsProvider;

  public PharmacyCheckoutAnalytics_Factory(Provider<BannerAnalytics> bannerAnalyticsProvider) {
    this.bannerAnalyticsProvider = bannerAnalyticsProvider;
  }

  @Override
  public PharmacyCheckoutAnalytics get() {
    // Each call constructs a new PharmacyCheckoutAnalytics, and any sharing comes only from how
    // this type is scoped where it is bound.
    return newInstance(bannerAnalyticsProvider.get());
  }

  public static PharmacyCheckoutAnalytics_Factory create(
      Provider<BannerAnalytics> bannerAnalyticsProvider) {
    return new PharmacyCheckoutAnalytics_Factory(bannerAnalyticsProvider);
  }

  public static PharmacyCheckoutAnalytics newInstance(BannerAnalytics bannerAnalytics) {
    return new PharmacyCheckoutAnalytics(bannerAnalytics);
  }
}
