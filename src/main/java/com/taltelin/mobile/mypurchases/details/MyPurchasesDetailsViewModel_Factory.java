/*
 * Builds the purchase-details view model from fifteen injected dependencies, for a Dagger
 * component that asks for it through the Factory interface. The component calls create once with
 * one javax.inject Provider per dependency. The constructor only stores them, so nothing is
 * resolved until get runs. Each get call then pulls a value from every provider and hands them to
 * newInstance, which calls the view model constructor directly. newInstance can also be called on
 * its own with ready-made objects, bypassing the providers entirely.
 */
package com.taltelin.mobile.mypurchases.details;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.banner.BannerSiteUrl;
import com.taltelin.mobile.cancelorder.CancelOrderInteractor;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository;
import com.taltelin.mobile.mypurchases.common.network.SimpleStoreFetcher;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesProductUpdater;
import com.taltelin.mobile.mypurchases.details.ordertracker.OrderTrackerStepMapper;
import com.taltelin.mobile.productmanager.ProductManager;
import com.taltelin.mobile.purchasehistory.mappers.ItemsByPackageMapper;
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor;
import com.taltelin.mobile.vendorinbox.network.VendorInboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each dependency's own binding decides whether get sees a
 * shared or a fresh instance. The factory itself keeps no cache of dependencies or of built view
 * models.
 */
public final class MyPurchasesDetailsViewModel_Factory implements Factory<MyPurchasesDetailsViewModel> {
  private final Provider<MyPurchasesRepository> repoProvider;

  private final Provider<MyPurchasesInteractor> interactorProvider;

  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<VendorInboxRepository> vendorInboxRepositoryProvider;

  private final Provider<ShoppingListInteractor> shoppingListInteractorProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<OrderTrackerStepMapper> orderTrackerStepMapperProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<SimpleStoreFetcher> storeFetcherProvider;

  private final Provider<CancelOrderInteractor> cancelOrderInteractorProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<BannerSiteUrl> bannerSiteUrlProvider;

  private final Provider<MyPurchasesProductUpdater> productUpdaterProvider;

  private final Provider<ItemsByPackageMapper> itemsByPackageMapperProvider;

  /**
   * Only stores the providers and calls none of them here, so creating the factory builds no
   * dependency and cannot fail on one. The parameter order is the order in which get later passes
   * values on.
   */
  public MyPurchasesDetailsViewModel_Factory(Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<VendorInboxRepository> vendorInboxRepositoryProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<OrderTrackerStepMapper> orderTrackerStepMapperProvider,
      Provider<Telemeter> telemeterProvider, Provider<SimpleStoreFetcher> storeFetcherProvider,
      Provider<CancelOrderInteractor> cancelOrderInteractorProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<BannerSiteUrl> bannerSiteUrlProvider,
      Provider<MyPurchasesProductUpdater> productUpdaterProvider,
      Provider<ItemsByPackageMapper> itemsByPackageMapperProvider) {
    this.repoProvider = repoProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.productManagerProvider = productManagerProvider;
    this.vendorInboxRepositoryProvider = vendorInboxRepositoryProvider;
    this.shoppingListInteractorProvider = shoppingListInteractorProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.orderTrackerStepMapperProvider = orderTrackerStepMapperProvider;
    this.telemeterProvider = telemeterProvider;
    this.storeFetcherProvider = storeFetcherProvider;
    this.cancelOrderInteractorProvider = cancelOrderInteractorProvider;
    this.bannerProvider = bannerProvider;
    this.bannerSiteUrlProvider = bannerSiteUrlProvider;
    this.productUpdaterProvider = productUpdaterProvider;
    this.itemsByPackageMapperProvider = itemsByPackageMapperProvider;
  }

  @Override
  public MyPurchasesDetailsViewModel get() {
    // Calls every provider once per invocation, left to right in field order, then builds a new
    // view model. Two get calls therefore return two distinct view model objects, even when all
    // providers hand back shared instances. No null check is made on the provided values; whatever
    // a provider returns goes straight to the constructor. If a provider throws, the later
    // providers are not called and no view model is built.
    return newInstance(repoProvider.get(), interactorProvider.get(), analyticsProvider.get(), productManagerProvider.get(), vendorInboxRepositoryProvider.get(), shoppingListInteractorProvider.get(), lafSelectorsProvider.get(), orderTrackerStepMapperProvider.get(), telemeterProvider.get(), storeFetcherProvider.get(), cancelOrderInteractorProvider.get(), bannerProvider.get(), bannerSiteUrlProvider.get(), productUpdaterProvider.get(), itemsByPackageMapperProvider.get());
  }

  /**
   * Static entry point for wiring the factory. It is equivalent to the public constructor and
   * takes the providers in the same order.
   */
  public static MyPurchasesDetailsViewModel_Factory create(
      Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesInteractor> interactorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<VendorInboxRepository> vendorInboxRepositoryProvider,
      Provider<ShoppingListInteractor> shoppingListInteractorProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<OrderTrackerStepMapper> orderTrackerStepMapperProvider,
      Provider<Telemeter> telemeterProvider, Provider<SimpleStoreFetcher> storeFetcherProvider,
      Provider<CancelOrderInteractor> cancelOrderInteractorProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<BannerSiteUrl> bannerSiteUrlProvider,
      Provider<MyPurchasesProductUpdater> productUpdaterProvider,
      Provider<ItemsByPackageMapper> itemsByPackageMapperProvider) {
    return new MyPurchasesDetailsViewModel_Factory(repoProvider, interactorProvider, analyticsProvider, productManagerProvider, vendorInboxRepositoryProvider, shoppingListInteractorProvider, lafSelectorsProvider, orderTrackerStepMapperProvider, telemeterProvider, storeFetcherProvider, cancelOrderInteractorProvider, bannerProvider, bannerSiteUrlProvider, productUpdaterProvider, itemsByPackageMapperProvider);
  }

  /**
   * Builds the view model from already-resolved values, in the same order that get passes them.
   * Adding or reordering a dependency means changing the field, the constructor, create, get and
   * this method together, or arguments land in the wrong slots.
   */
  public static MyPurchasesDetailsViewModel newInstance(MyPurchasesRepository repository,
      MyPurchasesInteractor interactor, MyPurchasesAnalytics analytics,
      ProductManager productManager, VendorInboxRepository vendorInboxRepository,
      ShoppingListInteractor shoppingListInteractor, LAFSelectors lafSelectors,
      OrderTrackerStepMapper orderTrackerStepMapper, Telemeter telemeter,
      SimpleStoreFetcher storeFetcher, CancelOrderInteractor cancelOrderInteractor,
      TaltelinBanner banner, BannerSiteUrl bannerSiteUrl, MyPurchasesProductUpdater productUpdater,
      ItemsByPackageMapper itemsByPackageMapper) {
    // Each call allocates a new view model; nothing is reused between calls.
    return new MyPurchasesDetailsViewModel(repository, interactor, analytics, productManager, vendorInboxRepository, shoppingListInteractor, lafSelectors, orderTrackerStepMapper, telemeter, storeFetcher, cancelOrderInteractor, banner, bannerSiteUrl, productUpdater, itemsByPackageMapper);
  }
}
