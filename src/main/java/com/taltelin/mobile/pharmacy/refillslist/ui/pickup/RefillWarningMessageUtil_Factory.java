/*
 * Builds RefillWarningMessageUtil instances for Dagger. get() pulls one ConfigurationComponent and
 * one TaltelinBanner from the stored providers on each call and passes them to newInstance.
 * create() only wraps the two providers, and newInstance also builds the utility directly from
 * values already in hand.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.pickup;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefillWarningMessageUtil_Factory implements Factory<RefillWarningMessageUtil> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public RefillWarningMessageUtil_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public RefillWarningMessageUtil get() {
    // Providers are resolved here rather than in the constructor, so both dependencies are fetched
    // only when a utility is actually requested.
    return newInstance(configurationComponentProvider.get(), bannerProvider.get());
  }

  public static RefillWarningMessageUtil_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new RefillWarningMessageUtil_Factory(configurationComponentProvider, bannerProvider);
  }

  public static RefillWarningMessageUtil newInstance(ConfigurationComponent configurationComponent,
      TaltelinBanner banner) {
    return new RefillWarningMessageUtil(configurationComponent, banner);
  }
}
