/*
 * Supplies the family-of-stores navigation item by passing a new-task launch strategy factory and
 * the hide-if-storeless visibility policy to the module's provider method. The module object is
 * stored as-is and reused for every call. Both collaborators come from providers that are resolved
 * afresh each time get runs, and nothing is cached here.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideFamilyOfStoresFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  private final Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideFamilyOfStoresFactory(NavigationItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
    this.hideIfStorelessVisibilityPolicyProvider = hideIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // Providers are resolved left to right before the module method runs. A failure in the
    // launcher factory provider therefore stops the call before the policy provider is touched.
    return provideFamilyOfStores(module, launcherFactoryProvider.get(), hideIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideFamilyOfStoresFactory create(
      NavigationItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider,
      Provider<HideIfStorelessVisibilityPolicy> hideIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideFamilyOfStoresFactory(module, launcherFactoryProvider, hideIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideFamilyOfStores(NavigationItemsModule instance,
      NewTaskLaunchStrategyFactory launcherFactory,
      HideIfStorelessVisibilityPolicy hideIfStorelessVisibilityPolicy) {
    // Preconditions.checkNotNullFromProvides rejects a null item with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyOfStores(launcherFactory, hideIfStorelessVisibilityPolicy));
  }
}
