/*
 * Supplies RecentItemsApi by passing a Retrofit, Context, ConfigurationComponent and CuckooConfig,
 * each taken from its provider on every get() call, to
 * RecentItemsModule.Companion.provideRecentItemsApi$app_foodscoRelease.
 */
package com.taltelin.mobile.recentitems.di;

import android.content.Context;

import com.taltelin.cuckoo.CuckooConfig;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.recentitems.network.RecentItemsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RecentItemsModule_Companion_ProvideRecentItemsApi$app_foodscoReleaseFactory implements Factory<RecentItemsApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  private final Provider<CuckooConfig> cuckooConfigProvider;

  /**
   * Stores the four providers without calling any of them, so resolution waits until get().
   */
  public RecentItemsModule_Companion_ProvideRecentItemsApi$app_foodscoReleaseFactory(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider, Provider<CuckooConfig> cuckooConfigProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.cuckooConfigProvider = cuckooConfigProvider;
  }

  @Override
  public RecentItemsApi get() {
    // Nothing in this class keeps the returned RecentItemsApi between calls. Each call resolves
    // all four providers and invokes the module method again.
    return provideRecentItemsApi$app_foodscoRelease(retrofitProvider.get(), contextProvider.get(), configProvider.get(), cuckooConfigProvider.get());
  }

  public static RecentItemsModule_Companion_ProvideRecentItemsApi$app_foodscoReleaseFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider,
      Provider<CuckooConfig> cuckooConfigProvider) {
    return new RecentItemsModule_Companion_ProvideRecentItemsApi$app_foodscoReleaseFactory(retrofitProvider, contextProvider, configProvider, cuckooConfigProvider);
  }

  public static RecentItemsApi provideRecentItemsApi$app_foodscoRelease(Retrofit retrofit,
      Context context, ConfigurationComponent config, CuckooConfig cuckooConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // Callers of get() therefore never receive a null RecentItemsApi from this path.
    return Preconditions.checkNotNullFromProvides(RecentItemsModule.Companion.provideRecentItemsApi$app_foodscoRelease(retrofit, context, config, cuckooConfig));
  }
}
