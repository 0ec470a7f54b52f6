/*
 * Builds CouponFilterAndSortViewModel objects for Dagger from nine providers, one per constructor
 * argument. The providers are stored when the factory is made through create or the constructor.
 * Each call to get resolves all nine and hands them to newInstance, which invokes the view model
 * constructor. Whether dependencies are shared between view models or fresh each time depends on
 * how each provider is bound, not on this class. Code that already holds the dependencies can call
 * newInstance directly and skip the providers.
 */
package com.taltelin.mobile.digitalcoupons.refinement.view;

import com.google.gson.Gson;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.coupon.common.util.CouponPreferences;
import com.taltelin.mobile.coupon.onboarding.FeatureOnboarding;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.home.search.filter.model.FilterGroupDataMapper;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.modality.data.LAFSelectors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory class for the {@link CouponFilterAndSortViewModel}.
 */
public final class CouponFilterAndSortViewModel_Factory implements Factory<CouponFilterAndSortViewModel> {
  /**
   * Each field keeps a provider rather than a value, so dependencies are resolved only when get
   * runs, not when the factory is built.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<FilterGroupDataMapper> filterGroupDataMapperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<CouponPreferences> couponPreferencesProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<FeatureOnboarding> featureOnboardingProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * Only stores the nine providers; none is called here. They are taken in the same order as the
   * view model's constructor arguments.
   */
  public CouponFilterAndSortViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponRepo> couponRepoProvider,
      Provider<FilterGroupDataMapper> filterGroupDataMapperProvider, Provider<Gson> gsonProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<CouponPreferences> couponPreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<FeatureOnboarding> featureOnboardingProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponRepoProvider = couponRepoProvider;
    this.filterGroupDataMapperProvider = filterGroupDataMapperProvider;
    this.gsonProvider = gsonProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.couponPreferencesProvider = couponPreferencesProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.featureOnboardingProvider = featureOnboardingProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  @Override
  public CouponFilterAndSortViewModel get() {
    // Resolves every provider on each call, left to right in argument order, so two calls yield
    // two distinct view models. If any provider throws, no view model is created and the later
    // providers are not called.
    return newInstance(taltelinContextProvider.get(), couponRepoProvider.get(), filterGroupDataMapperProvider.get(), gsonProvider.get(), inStoreComponentUtilsProvider.get(), couponPreferencesProvider.get(), configurationComponentProvider.get(), featureOnboardingProvider.get(), lafSelectorsProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameters in the same order and no extra
   * work.
   */
  public static CouponFilterAndSortViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponRepo> couponRepoProvider,
      Provider<FilterGroupDataMapper> filterGroupDataMapperProvider, Provider<Gson> gsonProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<CouponPreferences> couponPreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<FeatureOnboarding> featureOnboardingProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new CouponFilterAndSortViewModel_Factory(taltelinContextProvider, couponRepoProvider, filterGroupDataMapperProvider, gsonProvider, inStoreComponentUtilsProvider, couponPreferencesProvider, configurationComponentProvider, featureOnboardingProvider, lafSelectorsProvider);
  }

  /**
   * Passes its arguments to the view model constructor unchanged and in the same order, with no
   * provider involved, so it can be used where the dependencies are already in hand.
   */
  public static CouponFilterAndSortViewModel newInstance(TaltelinContext taltelinContext,
      CouponRepo couponRepo, FilterGroupDataMapper filterGroupDataMapper, Gson gson,
      InStoreComponentUtils inStoreComponentUtils, CouponPreferences couponPreferences,
      ConfigurationComponent configurationComponent, FeatureOnboarding featureOnboarding,
      LAFSelectors lafSelectors) {
    return new CouponFilterAndSortViewModel(taltelinContext, couponRepo, filterGroupDataMapper, gson, inStoreComponentUtils, couponPreferences, configurationComponent, featureOnboarding, lafSelectors);
  }
}
