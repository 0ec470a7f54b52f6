/*
 * Supplies one navigation item to Dagger by calling the module's vaccine-scheduler provider method
 * with three injected collaborators. These are a bootstrap visibility policy factory, a bannerized
 * custom-tab launch strategy and the hide-if-storeless visibility policy. The module instance is
 * held directly, not through a provider, because the provider method is an instance method, and
 * the same module object serves every get call. get resolves the three providers in parameter
 * order on each call. The static method can also be used with values already in hand.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideCovidVaccineSchedulerFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideCovidVaccineSchedulerFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // Each get makes a new call to the module method. This factory caches neither the
    // collaborators nor the item.
    return provideCovidVaccineScheduler(module, factoryProvider.get(), launchStrategyProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideCovidVaccineSchedulerFactory create(
      NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideCovidVaccineSchedulerFactory(module, factoryProvider, launchStrategyProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideCovidVaccineScheduler(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, BannerizedCustomTabLaunchStrategy launchStrategy,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // A null return from the module method becomes an exception here rather than a null NavItem
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCovidVaccineScheduler(factory, launchStrategy, hideIfStorelessVisibilityPolicy));
  }
}
