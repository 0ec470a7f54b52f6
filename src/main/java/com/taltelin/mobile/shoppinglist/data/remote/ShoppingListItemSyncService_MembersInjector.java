/*
 * Fills five fields of an already constructed ShoppingListItemSyncService, a job Dagger's
 * MembersInjector contract defines. Each call to injectMembers resolves the five stored providers
 * in a fixed order and hands each value to a static setter. The same static setters are also
 * called one by one from ShoppingListItemSyncService_Factory.get, so a change to a setter affects
 * both paths.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.shoppinglist.action.WeeklyAdCircularRepoAction;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo;
import com.taltelin.mobile.toggle.Toggles;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds providers for exactly the dependencies that are not passed to the constructor, which is
 * why the constructor types are absent here.
 */
public final class ShoppingListItemSyncService_MembersInjector implements MembersInjector<ShoppingListItemSyncService> {
  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider;

  private final Provider<ShoppingListRepo> shoppingListRepoProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public ShoppingListItemSyncService_MembersInjector(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.weeklyAdCircularRepoActionProvider = weeklyAdCircularRepoActionProvider;
    this.shoppingListRepoProvider = shoppingListRepoProvider;
    this.togglesProvider = togglesProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ShoppingListItemSyncService> create(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<WeeklyAdCircularRepoAction> weeklyAdCircularRepoActionProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ShoppingListItemSyncService_MembersInjector(enrichedProductFetcherProvider, weeklyAdCircularRepoActionProvider, shoppingListRepoProvider, togglesProvider, productRepositoryProvider);
  }

  /**
   * Overwrites every one of the five fields on each call, so injecting the same instance twice
   * replaces earlier values with whatever the providers return now.
   */
  @Override
  public void injectMembers(ShoppingListItemSyncService instance) {
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
    injectWeeklyAdCircularRepoAction(instance, weeklyAdCircularRepoActionProvider.get());
    injectShoppingListRepo(instance, shoppingListRepoProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The direct assignment below compiles
   * only because the field is not private and this class shares its package.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListItemSyncService.enrichedProductFetcher")
  public static void injectEnrichedProductFetcher(ShoppingListItemSyncService instance,
      EnrichedProductFetcher enrichedProductFetcher) {
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }

  /**
   * Like the other setters, this stores the given reference as is and performs no null check.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListItemSyncService.weeklyAdCircularRepoAction")
  public static void injectWeeklyAdCircularRepoAction(ShoppingListItemSyncService instance,
      WeeklyAdCircularRepoAction weeklyAdCircularRepoAction) {
    instance.weeklyAdCircularRepoAction = weeklyAdCircularRepoAction;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListItemSyncService.shoppingListRepo")
  public static void injectShoppingListRepo(ShoppingListItemSyncService instance,
      ShoppingListRepo shoppingListRepo) {
    instance.shoppingListRepo = shoppingListRepo;
  }

  /**
   * Toggles is injected here and in ShoppingListSyncService_MembersInjector as well, with each
   * injector taking it from its own provider.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListItemSyncService.toggles")
  public static void injectToggles(ShoppingListItemSyncService instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListItemSyncService.productRepository")
  public static void injectProductRepository(ShoppingListItemSyncService instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }
}
