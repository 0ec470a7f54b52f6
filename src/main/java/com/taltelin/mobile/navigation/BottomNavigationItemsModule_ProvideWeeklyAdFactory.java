/*
 * Supplies the weekly-ad bottom navigation item to Dagger by delegating to the module's
 * provideWeeklyAd with the hide-if-storeless visibility policy. get resolves the policy provider
 * on each call. It passes that policy, together with the one stored module instance, to the static
 * provideWeeklyAd, which asks the module for the item.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomNavigationItemsModule_ProvideWeeklyAdFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  private final Provider<HideIfStorelessVisibilityPolicy> visibilityPolicyProvider;

  public BottomNavigationItemsModule_ProvideWeeklyAdFactory(BottomNavigationItemsModule module,
      Provider<HideIfStorelessVisibilityPolicy> visibilityPolicyProvider) {
    this.module = module;
    this.visibilityPolicyProvider = visibilityPolicyProvider;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideWeeklyAd(module, visibilityPolicyProvider.get());
  }

  public static BottomNavigationItemsModule_ProvideWeeklyAdFactory create(
      BottomNavigationItemsModule module,
      Provider<HideIfStorelessVisibilityPolicy> visibilityPolicyProvider) {
    return new BottomNavigationItemsModule_ProvideWeeklyAdFactory(module, visibilityPolicyProvider);
  }

  public static BottomNavigation.ProtoItem provideWeeklyAd(BottomNavigationItemsModule instance,
      HideIfStorelessVisibilityPolicy visibilityPolicy) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing item fails
    // here at injection rather than later where the item is used.
    return Preconditions.checkNotNullFromProvides(instance.provideWeeklyAd(visibilityPolicy));
  }
}
