/*
 * Builds a ShoppingListItemSyncService for Dagger in two steps: the four constructor dependencies
 * go through newInstance, then the remaining five are written straight into fields by the static
 * helpers of ShoppingListItemSyncService_MembersInjector. The nine providers are stored at
 * construction and are only read when get is called, so each get asks every provider once and
 * returns a new instance. Whether those provider results are shared or fresh depends on how the
 * providers themselves are bound.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.shoppinglist.action.WeeklyAdCircularRepoAction;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListItemSyncService_Factory implements Factory<ShoppingListItemSyncService> {
  /**
   * The first four providers feed the constructor and the last five feed field injection; the
   * constructor parameters below keep this same order.
   */
  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider;

  private final Provider<ShoppingListRepo> shoppingListRepoProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory does not create
   * any dependency.
   */
  public ShoppingListItemSyncService_Factory(Provider<LAFSelectors> lafSelectorsProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.weeklyAdCircularRepoActionProvider = weeklyAdCircularRepoActionProvider;
    this.shoppingListRepoProvider = shoppingListRepoProvider;
    this.togglesProvider = togglesProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ShoppingListItemSyncService get() {
    // The constructor must run first because the field setters need an existing instance to write
    // into.
    ShoppingListItemSyncService instance = newInstance(lafSelectorsProvider.get(), shoppingListRepositoryProvider.get(), shoppinglistWebServiceAdapterProvider.get(), taltelinBannerProvider.get());
    // Field injection happens after construction, so the constructor body sees
    // enrichedProductFetcher, weeklyAdCircularRepoAction, shoppingListRepo, toggles and
    // productRepository still null. Only code that runs after get returns can rely on them being
    // set.
    ShoppingListItemSyncService_MembersInjector.injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectWeeklyAdCircularRepoAction(instance, weeklyAdCircularRepoActionProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectShoppingListRepo(instance, shoppingListRepoProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectToggles(instance, togglesProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectProductRepository(instance, productRepositoryProvider.get());
    // At this point all nine dependencies are in place; each call to get repeats the whole
    // sequence and yields a distinct object.
    return instance;
  }

  /**
   * Static entry point that wraps the nine providers in a new factory with the same argument order
   * as the constructor.
   */
  public static ShoppingListItemSyncService_Factory create(
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ShoppingListItemSyncService_Factory(lafSelectorsProvider, shoppingListRepositoryProvider, shoppinglistWebServiceAdapterProvider, taltelinBannerProvider, enrichedProductFetcherProvider, weeklyAdCircularRepoActionProvider, shoppingListRepoProvider, togglesProvider, productRepositoryProvider);
  }

  /**
   * Calls only the constructor, so an instance obtained here alone lacks the five field-injected
   * dependencies until a members injector or the helpers used in get fill them in.
   */
  public static ShoppingListItemSyncService newInstance(LAFSelectors lafSelectors,
      ShoppingListRepository shoppingListRepository,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter, TaltelinBanner taltelinBanner) {
    return new ShoppingListItemSyncService(lafSelectors, shoppingListRepository, shoppinglistWebServiceAdapter, taltelinBanner);
  }
}
