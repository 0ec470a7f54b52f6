/*
 * Builds a preferences manager on demand. get() takes a Context from the injected provider and
 * passes it to the static method. That method delegates to the module companion and rejects a null
 * result.
 */
package com.taltelin.mobile.home.search.repository;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies a TaltelinPreferencesManager by passing the injected Context to the
 * companion module's provider method. Nothing is cached here.
 */
public final class PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_foodscoReleaseFactory implements Factory<TaltelinPreferencesManager> {
  private final Provider<Context> contextProvider;

  public PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_foodscoReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaltelinPreferencesManager get() {
    // A Context is fetched from the provider on every call, so the manager is built against
    // whatever Context that provider returns at that moment.
    return providePreferencesManager$app_foodscoRelease(contextProvider.get());
  }

  /**
   * Static entry point that generated components call. It does the same as the constructor and
   * adds no checks.
   */
  public static PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_foodscoReleaseFactory create(
      Provider<Context> contextProvider) {
    return new PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_foodscoReleaseFactory(contextProvider);
  }

  public static TaltelinPreferencesManager providePreferencesManager$app_foodscoRelease(
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the companion returns null, so
    // this binding never yields null.
    return Preconditions.checkNotNullFromProvides(PreferencesManagerProviderModule.Companion.providePreferencesManager$app_foodscoRelease(context));
  }
}
