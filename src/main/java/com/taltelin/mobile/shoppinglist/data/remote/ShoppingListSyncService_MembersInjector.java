/*
 * Sets five fields on an existing ShoppingListSyncService, implementing Dagger's MembersInjector.
 * injectMembers pulls one value from each stored provider in a fixed order and passes it to a
 * static setter that assigns the field directly. One dependency is itself a
 * ShoppingListItemSyncService, whose own construction and field setup depend on how its provider
 * is bound.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.toggle.Toggles;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * No constructor dependencies appear here, so this injector assumes the instance was created
 * elsewhere before injectMembers is called.
 */
public final class ShoppingListSyncService_MembersInjector implements MembersInjector<ShoppingListSyncService> {
  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider;

  private final Provider<ShoppingListRepo> shoppingListRepoProvider;

  private final Provider<Toggles> togglesProvider;

  /**
   * Typed as ShoppingListSyncMergeService even though the name says sync service, and it fills the
   * field shoppingListSyncService.
   */
  private final Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider;

  /**
   * Keeps the providers for later use; nothing is resolved at construction time.
   */
  public ShoppingListSyncService_MembersInjector(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider) {
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListItemSyncServiceProvider = shoppingListItemSyncServiceProvider;
    this.shoppingListRepoProvider = shoppingListRepoProvider;
    this.togglesProvider = togglesProvider;
    this.shoppingListSyncServiceProvider = shoppingListSyncServiceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; swapping two providers of the
   * same type here would not be caught by the compiler.
   */
  public static MembersInjector<ShoppingListSyncService> create(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider, Provider<Toggles> togglesProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider) {
    return new ShoppingListSyncService_MembersInjector(shoppingListRepositoryProvider, shoppingListItemSyncServiceProvider, shoppingListRepoProvider, togglesProvider, shoppingListSyncServiceProvider);
  }

  /**
   * Each call fetches fresh values from all five providers and overwrites the fields, so repeated
   * injection reflects the providers' current results.
   */
  @Override
  public void injectMembers(ShoppingListSyncService instance) {
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
    // The item sync service provider's get may itself construct and field-inject a
    // ShoppingListItemSyncService, so this step can trigger that whole chain.
    injectShoppingListItemSyncService(instance, shoppingListItemSyncServiceProvider.get());
    injectShoppingListRepo(instance, shoppingListRepoProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectShoppingListSyncService(instance, shoppingListSyncServiceProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService.shoppingListRepository")
  public static void injectShoppingListRepository(ShoppingListSyncService instance,
      ShoppingListRepository shoppingListRepository) {
    instance.shoppingListRepository = shoppingListRepository;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService.shoppingListItemSyncService")
  public static void injectShoppingListItemSyncService(ShoppingListSyncService instance,
      ShoppingListItemSyncService shoppingListItemSyncService) {
    instance.shoppingListItemSyncService = shoppingListItemSyncService;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService.shoppingListRepo")
  public static void injectShoppingListRepo(ShoppingListSyncService instance,
      ShoppingListRepo shoppingListRepo) {
    instance.shoppingListRepo = shoppingListRepo;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService.toggles")
  public static void injectToggles(ShoppingListSyncService instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  /**
   * The setter name, the parameter name and the recorded field all say shoppingListSyncService,
   * while the type is ShoppingListSyncMergeService; renaming any one of them requires keeping the
   * others in line.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService.shoppingListSyncService")
  public static void injectShoppingListSyncService(ShoppingListSyncService instance,
      ShoppingListSyncMergeService shoppingListSyncService) {
    instance.shoppingListSyncService = shoppingListSyncService;
  }
}
