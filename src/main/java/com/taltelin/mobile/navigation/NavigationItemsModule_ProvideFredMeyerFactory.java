/*
 * Supplies a navigation item whose module method takes a custom-tab launch strategy and the
 * hide-if-storeless visibility policy. The constructor and create only store the module and the
 * providers. get resolves both providers on every call and forwards them, with the stored module,
 * to the static provider method, which asks the module for the item and rejects null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.CustomTabLaunchStrategy;
import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideFredMeyerFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<CustomTabLaunchStrategy> launchStrategyProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideFredMeyerFactory(NavigationItemsModule module,
      Provider<CustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // The module reference is not a provider, so every get uses the same module instance and only
    // the two arguments are resolved again.
    return provideFredMeyer(module, launchStrategyProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideFredMeyerFactory create(
      NavigationItemsModule module,
      Provider<CustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideFredMeyerFactory(module, launchStrategyProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideFredMeyer(NavigationItemsModule instance,
      CustomTabLaunchStrategy launchStrategy,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // A null from the module method raises an exception here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFredMeyer(launchStrategy, hideIfStorelessVisibilityPolicy));
  }
}
