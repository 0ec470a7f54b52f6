/*
 * Fills the injectable fields of a ModifyReviewFragment from six Dagger providers. The constructor
 * and create only store the providers, and nothing is resolved until injectMembers runs.
 * injectMembers first hands the Android injector to AbstractFragment_MembersInjector, which sets
 * the field inherited from that base type. It then assigns the fragment's own fields through the
 * static inject methods, which other injectors or tests can also call one at a time. The fields
 * are written directly, so they must stay reachable from this package and not be private.
 */
package com.taltelin.mobile.modifyorder.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios;
import com.taltelin.mobile.toggle.Toggles;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ModifyReviewFragment_MembersInjector implements MembersInjector<ModifyReviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  /**
   * Supplies the ModifyOrderScenarios object that ends up in the fragment's field named analytics,
   * not a type named after analytics.
   */
  private final Provider<ModifyOrderScenarios> analyticsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<ConfigurationComponent> configComponentProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  public ModifyReviewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider, Provider<Toggles> togglesProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.togglesProvider = togglesProvider;
    this.configComponentProvider = configComponentProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * Returns the same injector the constructor would build, typed as the MembersInjector interface.
   */
  public static MembersInjector<ModifyReviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<ModifyOrderScenarios> analyticsProvider, Provider<Toggles> togglesProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new ModifyReviewFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider, analyticsProvider, togglesProvider, configComponentProvider, lafSelectorsProvider);
  }

  @Override
  public void injectMembers(ModifyReviewFragment instance) {
    // The inherited Android injector field is set before the subclass's own fields, so the base
    // type's part is always filled first.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider's get() is called once per injection, so a later injection of a new fragment
    // instance may receive new objects unless the providers are scoped. If any get() throws, the
    // fields assigned before it stay set and the later ones stay unset.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectConfigComponent(instance, configComponentProvider.get());
    injectLafSelectors(instance, lafSelectorsProvider.get());
  }

  /**
   * The annotation records which fragment field this method writes, so the method can be matched
   * to that field by name.
   */
  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyReviewFragment.vmFactory")
  public static void injectVmFactory(ModifyReviewFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // A plain field write, with no null check, so whatever the provider returned, null included,
    // is stored.
    instance.vmFactory = vmFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyReviewFragment.analytics")
  public static void injectAnalytics(ModifyReviewFragment instance,
      ModifyOrderScenarios analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyReviewFragment.toggles")
  public static void injectToggles(ModifyReviewFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyReviewFragment.configComponent")
  public static void injectConfigComponent(ModifyReviewFragment instance,
      ConfigurationComponent configComponent) {
    instance.configComponent = configComponent;
  }

  /**
   * The LAFSelectors field is set last, so code in the fragment that reads it must not run until
   * injectMembers has returned.
   */
  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.ModifyReviewFragment.lafSelectors")
  public static void injectLafSelectors(ModifyReviewFragment instance, LAFSelectors lafSelectors) {
    instance.lafSelectors = lafSelectors;
  }
}
