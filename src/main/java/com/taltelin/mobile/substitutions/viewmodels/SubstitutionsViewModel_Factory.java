/*
 * Builds SubstitutionsViewModel instances from eight providers: the substitutions API, telemeter,
 * store manager, store repository, banner, purchases interactor, widget data mapper and coroutine
 * dispatcher. create wraps the providers in a factory. get resolves each of them and forwards the
 * values to newInstance. newInstance calls the view model constructor with the arguments in the
 * same order.
 */
package com.taltelin.mobile.substitutions.viewmodels;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.mypurchases.activeorders.model.WidgetDataMapper;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.storerepo.StoreRepo;
import com.taltelin.mobile.substitutions.network.SubstitutionsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SubstitutionsViewModel_Factory implements Factory<SubstitutionsViewModel> {
  private final Provider<SubstitutionsApi> apiProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<MyPurchasesInteractor> myPurchasesInteractorProvider;

  private final Provider<WidgetDataMapper> widgetDataMapperProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Holds the providers unresolved, so the factory does no work until get is called.
   */
  public SubstitutionsViewModel_Factory(Provider<SubstitutionsApi> apiProvider,
      Provider<Telemeter> telemeterProvider, Provider<StoreManagerComponent> storeManagerProvider,
      Provider<StoreRepo> storeRepoProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<MyPurchasesInteractor> myPurchasesInteractorProvider,
      Provider<WidgetDataMapper> widgetDataMapperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.telemeterProvider = telemeterProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.bannerProvider = bannerProvider;
    this.myPurchasesInteractorProvider = myPurchasesInteractorProvider;
    this.widgetDataMapperProvider = widgetDataMapperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves all eight providers on every call, left to right, and returns a new view model each
   * time. No instance is cached here, so any sharing of one view model must happen in the caller.
   */
  @Override
  public SubstitutionsViewModel get() {
    return newInstance(apiProvider.get(), telemeterProvider.get(), storeManagerProvider.get(), storeRepoProvider.get(), bannerProvider.get(), myPurchasesInteractorProvider.get(), widgetDataMapperProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, giving callers a factory without using new.
   */
  public static SubstitutionsViewModel_Factory create(Provider<SubstitutionsApi> apiProvider,
      Provider<Telemeter> telemeterProvider, Provider<StoreManagerComponent> storeManagerProvider,
      Provider<StoreRepo> storeRepoProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<MyPurchasesInteractor> myPurchasesInteractorProvider,
      Provider<WidgetDataMapper> widgetDataMapperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SubstitutionsViewModel_Factory(apiProvider, telemeterProvider, storeManagerProvider, storeRepoProvider, bannerProvider, myPurchasesInteractorProvider, widgetDataMapperProvider, dispatcherProvider);
  }

  /**
   * Builds a view model from values that are already resolved, skipping the providers. The
   * parameter order matches the view model constructor, so a reordering on either side must be
   * mirrored here and in get.
   */
  public static SubstitutionsViewModel newInstance(SubstitutionsApi api, Telemeter telemeter,
      StoreManagerComponent storeManager, StoreRepo storeRepo, TaltelinBanner banner,
      MyPurchasesInteractor myPurchasesInteractor, WidgetDataMapper widgetDataMapper,
      CoroutineDispatcher dispatcher) {
    return new SubstitutionsViewModel(api, telemeter, storeManager, storeRepo, banner, myPurchasesInteractor, widgetDataMapper, dispatcher);
  }
}
