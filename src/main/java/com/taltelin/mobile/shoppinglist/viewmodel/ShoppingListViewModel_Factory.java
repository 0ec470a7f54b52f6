/*
 * Builds ShoppingListViewModel instances from fourteen providers held in final fields. get()
 * resolves every provider and passes the values by position to newInstance, which calls the view
 * model's constructor. create is a static shortcut to the constructor. Each get() call produces a
 * separate view model, so sharing one instance has to happen in whatever holds this factory.
 */
package com.taltelin.mobile.shoppinglist.viewmodel;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.shoppinglist.action.AuthStatus;
import com.taltelin.mobile.shoppinglist.action.CartAction;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.action.StoreModeStatus;
import com.taltelin.mobile.shoppinglist.action.SubComAction;
import com.taltelin.mobile.shoppinglist.analytics.ShoppingListAnalytics;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemsCacheInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Factory, this class is itself a Provider of ShoppingListViewModel and can be handed
 * anywhere a provider of that type is expected.
 */
public final class ShoppingListViewModel_Factory implements Factory<ShoppingListViewModel> {
  /**
   * ShoppingListRepository here and ShoppingListRepo further down are separate dependency types,
   * and both are passed to the view model as its first and thirteenth arguments.
   */
  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider;

  private final Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider;

  private final Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider;

  private final Provider<CartAction> cartActionProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider;

  private final Provider<SearchAction> searchActionProvider;

  private final Provider<StoreModeStatus> storeModeStatusProvider;

  private final Provider<SubComAction> subComActionProvider;

  private final Provider<AuthStatus> authStatusProvider;

  private final Provider<ShoppingListRepo> shoppingListRepoProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * Only stores the providers, and no dependency is resolved until get() runs.
   */
  public ShoppingListViewModel_Factory(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider,
      Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider,
      Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider,
      Provider<CartAction> cartActionProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<Toggles> togglesProvider,
      Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<StoreModeStatus> storeModeStatusProvider,
      Provider<SubComAction> subComActionProvider, Provider<AuthStatus> authStatusProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListSyncInteractorProvider = shoppingListSyncInteractorProvider;
    this.shoppingListItemsCacheInteractorProvider = shoppingListItemsCacheInteractorProvider;
    this.shoppingListWebServiceInteractorProvider = shoppingListWebServiceInteractorProvider;
    this.cartActionProvider = cartActionProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.togglesProvider = togglesProvider;
    this.shoppingListAnalyticsProvider = shoppingListAnalyticsProvider;
    this.searchActionProvider = searchActionProvider;
    this.storeModeStatusProvider = storeModeStatusProvider;
    this.subComActionProvider = subComActionProvider;
    this.authStatusProvider = authStatusProvider;
    this.shoppingListRepoProvider = shoppingListRepoProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * The view model is built fresh on every call, and no instance is cached in this class.
   */
  @Override
  public ShoppingListViewModel get() {
    // Providers are called in field order, once each per get(). If one throws, no view model is
    // built, and values already obtained from earlier providers are discarded.
    return newInstance(shoppingListRepositoryProvider.get(), shoppingListSyncInteractorProvider.get(), shoppingListItemsCacheInteractorProvider.get(), shoppingListWebServiceInteractorProvider.get(), cartActionProvider.get(), taltelinPreferencesManagerProvider.get(), togglesProvider.get(), shoppingListAnalyticsProvider.get(), searchActionProvider.get(), storeModeStatusProvider.get(), subComActionProvider.get(), authStatusProvider.get(), shoppingListRepoProvider.get(), lafSelectorsProvider.get());
  }

  /**
   * Forwards its fourteen providers to the constructor in the same order, giving callers a static
   * entry point without needing the constructor itself.
   */
  public static ShoppingListViewModel_Factory create(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListSyncInteractor> shoppingListSyncInteractorProvider,
      Provider<ShoppingListItemsCacheInteractor> shoppingListItemsCacheInteractorProvider,
      Provider<ShoppingListWebServiceInteractor> shoppingListWebServiceInteractorProvider,
      Provider<CartAction> cartActionProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<Toggles> togglesProvider,
      Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<StoreModeStatus> storeModeStatusProvider,
      Provider<SubComAction> subComActionProvider, Provider<AuthStatus> authStatusProvider,
      Provider<ShoppingListRepo> shoppingListRepoProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new ShoppingListViewModel_Factory(shoppingListRepositoryProvider, shoppingListSyncInteractorProvider, shoppingListItemsCacheInteractorProvider, shoppingListWebServiceInteractorProvider, cartActionProvider, taltelinPreferencesManagerProvider, togglesProvider, shoppingListAnalyticsProvider, searchActionProvider, storeModeStatusProvider, subComActionProvider, authStatusProvider, shoppingListRepoProvider, lafSelectorsProvider);
  }

  /**
   * Lets a caller that already holds resolved values build a view model without going through any
   * provider.
   */
  public static ShoppingListViewModel newInstance(ShoppingListRepository shoppingListRepository,
      ShoppingListSyncInteractor shoppingListSyncInteractor,
      ShoppingListItemsCacheInteractor shoppingListItemsCacheInteractor,
      ShoppingListWebServiceInteractor shoppingListWebServiceInteractor, CartAction cartAction,
      TaltelinPreferencesManager taltelinPreferencesManager, Toggles toggles,
      ShoppingListAnalytics shoppingListAnalytics, SearchAction searchAction,
      StoreModeStatus storeModeStatus, SubComAction subComAction, AuthStatus authStatus,
      ShoppingListRepo shoppingListRepo, LAFSelectors lafSelectors) {
    // The argument order must match the view model constructor's parameter list. Adding a
    // dependency means extending this call, get(), create, the constructor and the field list
    // together.
    return new ShoppingListViewModel(shoppingListRepository, shoppingListSyncInteractor, shoppingListItemsCacheInteractor, shoppingListWebServiceInteractor, cartAction, taltelinPreferencesManager, toggles, shoppingListAnalytics, searchAction, storeModeStatus, subComAction, authStatus, shoppingListRepo, lafSelectors);
  }
}
