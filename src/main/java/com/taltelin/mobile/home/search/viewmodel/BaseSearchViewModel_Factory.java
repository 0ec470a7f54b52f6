/*
 * Creates BaseSearchViewModel instances for Dagger. It holds one Provider per constructor
 * dependency and resolves them all only when get() is called. get() pulls a value from each of the
 * sixteen providers and passes them by position to newInstance, which calls the view model
 * constructor directly. create() and the constructor only store providers, so building the factory
 * resolves nothing. The constructor, create(), get() and newInstance share one parameter order,
 * and it must match the BaseSearchViewModel constructor argument for argument.
 */
package com.taltelin.mobile.home.search.viewmodel;

import android.content.Context;

import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.home.search.repository.SearchRepository;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseUpdateSearchResults;
import com.taltelin.mobile.instore.map.interactors.MapStateChanger;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseSearchViewModel_Factory implements Factory<BaseSearchViewModel> {
  /**
   * Providers are stored instead of resolved values so each get() obtains its dependencies at call
   * time. Whether two view models share an instance depends on how the component scopes each
   * binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider;

  private final Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider;

  private final Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider;

  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<MapStateChanger> mapStateChangerProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  private final Provider<Toggles> togglesProvider;

  /**
   * Stores the sixteen providers without calling any of them. A null provider is not rejected here
   * and would only fail with a NullPointerException when get() calls it.
   */
  public BaseSearchViewModel_Factory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<MapStateChanger> mapStateChangerProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<Toggles> togglesProvider) {
    this.contextProvider = contextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.productSearchHistoryRepositoryProvider = productSearchHistoryRepositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.searchAnalyticsWrapperProvider = searchAnalyticsWrapperProvider;
    this.useCaseUpdateSearchResultsProvider = useCaseUpdateSearchResultsProvider;
    this.useCaseSearchAnalyticsProvider = useCaseSearchAnalyticsProvider;
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.mapStateChangerProvider = mapStateChangerProvider;
    this.abacusClientProvider = abacusClientProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public BaseSearchViewModel get() {
    // Each provider is asked once per call, left to right in argument order, so any side effects
    // of resolution happen in that order. Nothing here keeps the result, so two calls to get()
    // produce two separate view models. For example, those two view models receive the same
    // SearchRepository only if its provider returns a scoped instance, and two different ones
    // otherwise.
    return newInstance(contextProvider.get(), taltelinBannerProvider.get(), searchRepositoryProvider.get(), productSearchHistoryRepositoryProvider.get(), configurationComponentProvider.get(), searchAnalyticsWrapperProvider.get(), useCaseUpdateSearchResultsProvider.get(), useCaseSearchAnalyticsProvider.get(), searchCategoryCacheManagerProvider.get(), networkMonitorProvider.get(), shoppingListInteractorProvider.get(), lafSelectorsProvider.get(), inStoreComponentUtilsProvider.get(), mapStateChangerProvider.get(), abacusClientProvider.get(), togglesProvider.get());
  }

  /**
   * Static factory used by generated components. It forwards every provider unchanged to the
   * constructor and performs no validation.
   */
  public static BaseSearchViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ProductSearchHistoryRepository> productSearchHistoryRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<MapStateChanger> mapStateChangerProvider,
      Provider<AbacusClient> abacusClientProvider, Provider<Toggles> togglesProvider) {
    return new BaseSearchViewModel_Factory(contextProvider, taltelinBannerProvider, searchRepositoryProvider, productSearchHistoryRepositoryProvider, configurationComponentProvider, searchAnalyticsWrapperProvider, useCaseUpdateSearchResultsProvider, useCaseSearchAnalyticsProvider, searchCategoryCacheManagerProvider, networkMonitorProvider, shoppingListInteractorProvider, lafSelectorsProvider, inStoreComponentUtilsProvider, mapStateChangerProvider, abacusClientProvider, togglesProvider);
  }

  /**
   * Takes already-resolved values, so a view model can be built without any providers. None of the
   * arguments is checked for null here.
   */
  public static BaseSearchViewModel newInstance(Context context, TaltelinBanner taltelinBanner,
      SearchRepository searchRepository,
      ProductSearchHistoryRepository productSearchHistoryRepository,
      ConfigurationComponent configurationComponent,
      SearchAnalyticsWrapper searchAnalyticsWrapper,
      UseCaseUpdateSearchResults useCaseUpdateSearchResults,
      UseCaseSearchAnalytics useCaseSearchAnalytics,
      SearchCategoryCacheManager searchCategoryCacheManager, NetworkMonitor networkMonitor,
      ShoppingListInteractor shoppingListInteractor, LAFSelectors lafSelectors,
      InStoreComponentUtils inStoreComponentUtils, MapStateChanger mapStateChanger,
      AbacusClient abacusClient, Toggles toggles) {
    // Arguments reach the constructor by position. Each of the sixteen types appears once in this
    // list, so a mismatch in order would fail to compile rather than silently wire the wrong
    // object.
    return new BaseSearchViewModel(context, taltelinBanner, searchRepository, productSearchHistoryRepository, configurationComponent, searchAnalyticsWrapper, useCaseUpdateSearchResults, useCaseSearchAnalytics, searchCategoryCacheManager, networkMonitor, shoppingListInteractor, lafSelectors, inStoreComponentUtils, mapStateChanger, abacusClient, toggles);
  }
}
