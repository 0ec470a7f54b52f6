/*
 * Fills the injected fields of a SubstitutionsCompletedFragment from four providers. The android
 * injector is set through the base fragment's injector, then the view model factory, telemeter and
 * navigation helper are set on the fragment itself. Each static inject method writes one field
 * directly and can also be called on its own. injectMembers calls them in a fixed order.
 */
package com.taltelin.mobile.substitutions.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.postorder.util.PostOrderNavHelper;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubstitutionsCompletedFragment_MembersInjector implements MembersInjector<SubstitutionsCompletedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<PostOrderNavHelper> navHelperProvider;

  /**
   * Stores the providers without resolving them. Nothing is fetched until injectMembers runs, so
   * one injector can serve many fragment instances.
   */
  public SubstitutionsCompletedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Telemeter> telemeterProvider, Provider<PostOrderNavHelper> navHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.telemeterProvider = telemeterProvider;
    this.navHelperProvider = navHelperProvider;
  }

  public static MembersInjector<SubstitutionsCompletedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Telemeter> telemeterProvider, Provider<PostOrderNavHelper> navHelperProvider) {
    return new SubstitutionsCompletedFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, telemeterProvider, navHelperProvider);
  }

  /**
   * Calls get on every provider on each invocation, so each fragment receives whatever its
   * provider yields at that moment. The base class field is set first, before the fragment's own
   * fields.
   */
  @Override
  public void injectMembers(SubstitutionsCompletedFragment instance) {
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTelemeter(instance, telemeterProvider.get());
    injectNavHelper(instance, navHelperProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must stay visible to this package on the
   * fragment for this assignment to compile. The same holds for the telemeter and navHelper fields
   * below.
   */
  @InjectedFieldSignature("com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment.viewModelFactory")
  public static void injectViewModelFactory(SubstitutionsCompletedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment.telemeter")
  public static void injectTelemeter(SubstitutionsCompletedFragment instance, Telemeter telemeter) {
    instance.telemeter = telemeter;
  }

  @InjectedFieldSignature("com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment.navHelper")
  public static void injectNavHelper(SubstitutionsCompletedFragment instance,
      PostOrderNavHelper navHelper) {
    instance.navHelper = navHelper;
  }
}
