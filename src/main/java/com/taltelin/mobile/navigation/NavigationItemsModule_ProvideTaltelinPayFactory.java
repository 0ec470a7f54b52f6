/*
 * Supplies a navigation item from the module's pay provider method. That method takes a bootstrap
 * visibility policy factory, a new-task launch strategy factory and the hide-if-storeless
 * visibility policy. The module is kept as a direct reference and reused for every call, while the
 * three collaborators sit behind providers that are resolved only when get runs. get pulls them in
 * parameter order and passes them to the static method, which calls the module and turns a null
 * result into an exception.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideTaltelinPayFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideTaltelinPayFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // Each get calls all three providers and the module method again. This factory keeps no item
    // between calls.
    return provideTaltelinPay(module, factoryProvider.get(), launcherFactoryProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideTaltelinPayFactory create(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideTaltelinPayFactory(module, factoryProvider, launcherFactoryProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideTaltelinPay(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, NewTaskLaunchStrategyFactory launcherFactory,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // Preconditions.checkNotNullFromProvides stops a null item from being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTaltelinPay(factory, launcherFactory, hideIfStorelessVisibilityPolicy));
  }
}
