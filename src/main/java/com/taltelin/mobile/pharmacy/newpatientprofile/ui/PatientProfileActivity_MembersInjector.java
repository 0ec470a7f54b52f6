/*
 * Injects all dependencies of an already created PatientProfileActivity, including the fields it
 * inherits. injectMembers first delegates to AbstractFragmentActivity_MembersInjector for the
 * Android injector. It then calls BasePharmacyFragmentActivity_MembersInjector for the analytics
 * manager, pharmacy analytics, configuration component and layout id. Only after that does it set
 * the activity's own viewModelFactory. Each provider is read exactly once per injectMembers call,
 * so one activity receives one value per dependency.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity_MembersInjector;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PatientProfileActivity_MembersInjector implements MembersInjector<PatientProfileActivity> {
  /**
   * Holds the Android injector for the topmost base class, which is injected first.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyAnalytics> pharmacyAnalyticsProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PatientProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyAnalyticsProvider = pharmacyAnalyticsProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PatientProfileActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyAnalytics> pharmacyAnalyticsProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PatientProfileActivity_MembersInjector(androidInjectorProvider, analyticsManagerProvider, pharmacyAnalyticsProvider, configurationComponentProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PatientProfileActivity instance) {
    // Sets the inherited fields in class hierarchy order, from AbstractFragmentActivity down to
    // BasePharmacyFragmentActivity and then this class, so superclass state is in place before
    // subclass state.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectPharmacyAnalytics(instance, pharmacyAnalyticsProvider.get());
    BasePharmacyFragmentActivity_MembersInjector.injectConfigurationComponent(instance, configurationComponentProvider.get());
    // Takes only the instance and no provided value, so this injector supplies nothing for it and
    // no provider field backs it.
    BasePharmacyFragmentActivity_MembersInjector.injectGetLayoutId(instance);
    // The activity's own field is set last, after every inherited field has been filled.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newpatientprofile.ui.PatientProfileActivity.viewModelFactory")
  public static void injectViewModelFactory(PatientProfileActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment requires viewModelFactory to remain accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
