/*
 * Supplies a navigation item built by the module from a bootstrap visibility policy factory, a
 * custom-tab launch strategy and the hide-if-storeless visibility policy. It matches the
 * vaccine-scheduler factory except that the launch strategy is the plain custom-tab type rather
 * than the bannerized one. get resolves the three providers in order on each call. It forwards
 * them, with the single stored module, to the static method, which calls the module and rejects a
 * null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.CustomTabLaunchStrategy;
import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideLittleClinicFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<CustomTabLaunchStrategy> launchStrategyProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideLittleClinicFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<CustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // There is no caching: each get produces a fresh module call, so whether the returned item is
    // new or shared depends only on what the module method returns.
    return provideLittleClinic(module, factoryProvider.get(), launchStrategyProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideLittleClinicFactory create(
      NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<CustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideLittleClinicFactory(module, factoryProvider, launchStrategyProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideLittleClinic(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, CustomTabLaunchStrategy launchStrategy,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // checkNotNullFromProvides throws when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLittleClinic(factory, launchStrategy, hideIfStorelessVisibilityPolicy));
  }
}
