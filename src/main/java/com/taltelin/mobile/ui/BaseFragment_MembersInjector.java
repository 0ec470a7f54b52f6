/*
 * Sets BaseFragment's androidInjector from a provider. create() wraps the provider, and
 * injectMembers() reads it and calls the static setter.
 */
package com.taltelin.mobile.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

/**
 * Fills BaseFragment's injected field, as Dagger generates it; subclasses' injectors call
 * {@link #injectAndroidInjector} first.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BaseFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new BaseFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Provider.get() is called on every injection, not once at construction.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * The annotation names the field this static setter writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.ui.BaseFragment.androidInjector")
  public static void injectAndroidInjector(BaseFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
    // Assigned directly, which works because a Kotlin lateinit var exposes its backing field with
    // the setter's visibility.
    instance.androidInjector = androidInjector;
  }
}
