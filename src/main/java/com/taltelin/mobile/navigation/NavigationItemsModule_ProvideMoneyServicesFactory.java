/*
 * Supplies the money-services navigation item by handing three collaborators to the module's
 * provider method: a bootstrap visibility policy factory, a bootstrap custom-tab launch strategy
 * and the hide-if-storeless visibility policy. The constructor and create store the module and the
 * three providers without resolving them, so building this factory never builds its dependencies.
 * Each get resolves all three in order and calls the static method. That method delegates to the
 * stored module and rejects null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideMoneyServicesFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  /**
   * Typed as the bootstrap launch strategy, not the plain custom-tab one used by some other items,
   * so the module receives that specific binding.
   */
  private final Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideMoneyServicesFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    return provideMoneyServices(module, factoryProvider.get(), launchStrategyProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideMoneyServicesFactory create(
      NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideMoneyServicesFactory(module, factoryProvider, launchStrategyProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideMoneyServices(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, BootstrapCustomTabLaunchStrategy launchStrategy,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // A null item makes this throw at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMoneyServices(factory, launchStrategy, hideIfStorelessVisibilityPolicy));
  }
}
