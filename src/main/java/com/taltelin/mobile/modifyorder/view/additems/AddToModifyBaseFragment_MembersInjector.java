/*
 * Fills the injectable fields of an AddToModifyBaseFragment from five Dagger providers, held until
 * injectMembers is called. The inherited Android injector field is set first through
 * BaseFragment_MembersInjector, so this type's base chain differs from the sibling fragments,
 * which use AbstractFragment_MembersInjector. After that come the view model factory, the
 * ModifyOrderScenarios analytics object, the ConfigurationComponent and the LAFSelectors, in that
 * fixed order. Each static inject method writes one field directly, so those fields need package
 * or wider visibility.
 */
package com.taltelin.mobile.modifyorder.view.additems;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddToModifyBaseFragment_MembersInjector implements MembersInjector<AddToModifyBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  /**
   * Provides the ModifyOrderScenarios instance stored in the fragment's analytics field.
   */
  private final Provider<ModifyOrderScenarios> analyticsProvider;

  private final Provider<ConfigurationComponent> configComponentProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  public AddToModifyBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.configComponentProvider = configComponentProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * Static entry point matching the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<AddToModifyBaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new AddToModifyBaseFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider, analyticsProvider, configComponentProvider, lafSelectorsProvider);
  }

  @Override
  public void injectMembers(AddToModifyBaseFragment instance) {
    // Delegating the inherited field to BaseFragment_MembersInjector keeps that field's injection
    // logic in one place for every subclass of that base.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Every provider is asked for a value on each injectMembers call, and an exception from one
    // stops the sequence, leaving later fields unset.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectConfigComponent(instance, configComponentProvider.get());
    injectLafSelectors(instance, lafSelectorsProvider.get());
  }

  /**
   * The field signature string names the exact field written here, tying the method to
   * AddToModifyBaseFragment.vmFactory.
   */
  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment.vmFactory")
  public static void injectVmFactory(AddToModifyBaseFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // Direct assignment with no null check, so a null from the provider is stored as is.
    instance.vmFactory = vmFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment.analytics")
  public static void injectAnalytics(AddToModifyBaseFragment instance,
      ModifyOrderScenarios analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment.configComponent")
  public static void injectConfigComponent(AddToModifyBaseFragment instance,
      ConfigurationComponent configComponent) {
    instance.configComponent = configComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment.lafSelectors")
  public static void injectLafSelectors(AddToModifyBaseFragment instance,
      LAFSelectors lafSelectors) {
    // Last field written, so it is only ready once injectMembers has finished.
    instance.lafSelectors = lafSelectors;
  }
}
