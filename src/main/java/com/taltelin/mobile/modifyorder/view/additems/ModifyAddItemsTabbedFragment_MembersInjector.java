/*
 * Fills the injectable fields of a ModifyAddItemsTabbedFragment from four Dagger providers.
 * Nothing is resolved when the injector is built, and each provider is only asked for its value
 * inside injectMembers. The Android injector field inherited from the AbstractFragment chain is
 * set first through AbstractFragment_MembersInjector. Then this type's view model factory,
 * ModifyOrderScenarios analytics object and Toggles are written directly, in that order, through
 * static methods that can also be called alone.
 */
package com.taltelin.mobile.modifyorder.view.additems;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios;
import com.taltelin.mobile.toggle.Toggles;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ModifyAddItemsTabbedFragment_MembersInjector implements MembersInjector<ModifyAddItemsTabbedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  /**
   * Supplies the ModifyOrderScenarios value stored in the fragment's analytics field.
   */
  private final Provider<ModifyOrderScenarios> analyticsProvider;

  private final Provider<Toggles> togglesProvider;

  public ModifyAddItemsTabbedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider, Provider<Toggles> togglesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.togglesProvider = togglesProvider;
  }

  /**
   * Builds the same injector as the constructor, exposed through the MembersInjector interface.
   */
  public static MembersInjector<ModifyAddItemsTabbedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider, Provider<Toggles> togglesProvider) {
    return new ModifyAddItemsTabbedFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider, analyticsProvider, togglesProvider);
  }

  @Override
  public void injectMembers(ModifyAddItemsTabbedFragment instance) {
    // Base-class field first, so the fragment's inherited state is ready before its own fields are
    // filled.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // One get() per provider per call, so a new object may be returned each time unless a provider
    // is scoped, and a throwing provider leaves the remaining fields unset.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectToggles(instance, togglesProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment.vmFactory")
  public static void injectVmFactory(ModifyAddItemsTabbedFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // Plain field write with no null check, so the fragment receives exactly what the provider
    // returned.
    instance.vmFactory = vmFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment.analytics")
  public static void injectAnalytics(ModifyAddItemsTabbedFragment instance,
      ModifyOrderScenarios analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment.toggles")
  public static void injectToggles(ModifyAddItemsTabbedFragment instance, Toggles toggles) {
    // Toggles is written last, so code that reads it has to wait until injection has completed.
    instance.toggles = toggles;
  }
}
