/*
 * Supplies the fuel-locator navigation item from the module using a FuelLocatorLauncher and the
 * show-if-storeless visibility policy. The sibling items here are built with the hide-if-storeless
 * policy, but this one receives the show-if-storeless policy type instead. get pulls both
 * providers each time and calls the static method, which delegates to the stored module.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.storefinder.FuelLocatorLauncher;
import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideFuelLocatorFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<FuelLocatorLauncher> launcherProvider;

  private final Provider<ShowIfStorelessVisibilityPolicy> showIfStorelessVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideFuelLocatorFactory(NavigationItemsModule module,
      Provider<FuelLocatorLauncher> launcherProvider,
      Provider<ShowIfStorelessVisibilityPolicy> showIfStorelessVisibilityPolicyProvider) {
    this.module = module;
    this.launcherProvider = launcherProvider;
    this.showIfStorelessVisibilityPolicyProvider = showIfStorelessVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // Both providers are called on every get, launcher first, so each item receives whatever
    // instances those bindings hand out at that moment.
    return provideFuelLocator(module, launcherProvider.get(), showIfStorelessVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideFuelLocatorFactory create(
      NavigationItemsModule module, Provider<FuelLocatorLauncher> launcherProvider,
      Provider<ShowIfStorelessVisibilityPolicy> showIfStorelessVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideFuelLocatorFactory(module, launcherProvider, showIfStorelessVisibilityPolicyProvider);
  }

  public static NavItem provideFuelLocator(NavigationItemsModule instance,
      FuelLocatorLauncher launcher,
      ShowIfStorelessVisibilityPolicy showIfStorelessVisibilityPolicy) {
    // Throws if the module method yields null, keeping a null item out of the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideFuelLocator(launcher, showIfStorelessVisibilityPolicy));
  }
}
