/*
 * Fills nine dependency fields of an already constructed CartActionIntentService through Dagger's
 * MembersInjector contract, instead of passing them to a constructor. The constructor or the
 * static create method captures one Provider per field. injectMembers later asks each provider for
 * a value and hands it to the matching static inject method, which writes one field directly. The
 * static inject methods can also be called alone to set a single field without building an
 * injector. Because the writes are plain field assignments from this package, each target field on
 * the service must be visible here, not private.
 */
package com.taltelin.mobile.cart.service;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;
import com.taltelin.mobile.cart.utils.FlashSaleUtil;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CartActionIntentService_MembersInjector
    implements MembersInjector<CartActionIntentService> {
  /**
   * Providers are held instead of values, so nothing is resolved until injectMembers runs, and
   * each call resolves them again; whether that yields a new object or a shared one depends on how
   * the binding is provided.
   */
  private final Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<CartSyncHelper> cartSyncHelperProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<FlashSaleUtil> flashSaleUtilProvider;

  /**
   * Stores the providers without null checks, so a null provider only fails, with a
   * NullPointerException, when injectMembers calls get() on it.
   */
  public CartActionIntentService_MembersInjector(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartSyncHelper> cartSyncHelperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<FlashSaleUtil> flashSaleUtilProvider) {
    this.cartRetrofitEndPointProvider = cartRetrofitEndPointProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.cartSyncHelperProvider = cartSyncHelperProvider;
    this.bannerProvider = bannerProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.flashSaleUtilProvider = flashSaleUtilProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it returns the injector typed as the
   * MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<CartActionIntentService> create(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartSyncHelper> cartSyncHelperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<FlashSaleUtil> flashSaleUtilProvider) {
    return new CartActionIntentService_MembersInjector(cartRetrofitEndPointProvider, productFetcherProvider, userModalityManagerProvider, cartSyncHelperProvider, bannerProvider, storeManagerComponentProvider, configurationComponentProvider, lafSelectorsProvider, flashSaleUtilProvider);
  }

  @Override
  public void injectMembers(CartActionIntentService instance) {
    // Fields are written in declaration order, and each provider's get() runs just before its own
    // write. For example, if the fifth provider (the banner) throws, the first four fields are
    // already set on the instance and the remaining five are left unchanged, so the service ends
    // up partly injected.
    injectCartRetrofitEndPoint(instance, cartRetrofitEndPointProvider.get());
    injectProductFetcher(instance, productFetcherProvider.get());
    injectUserModalityManager(instance, userModalityManagerProvider.get());
    injectCartSyncHelper(instance, cartSyncHelperProvider.get());
    injectBanner(instance, bannerProvider.get());
    injectStoreManagerComponent(instance, storeManagerComponentProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectLafSelectors(instance, lafSelectorsProvider.get());
    injectFlashSaleUtil(instance, flashSaleUtilProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes; keep it in
   * step with the field if that field is renamed or moved.
   */
  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.cartRetrofitEndPoint")
  public static void injectCartRetrofitEndPoint(CartActionIntentService instance,
      CartRetrofitEndPoint cartRetrofitEndPoint) {
    // Assigns whatever is passed, including null, and replaces any earlier value, so calling it
    // twice leaves the second value.
    instance.cartRetrofitEndPoint = cartRetrofitEndPoint;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.productFetcher")
  public static void injectProductFetcher(CartActionIntentService instance,
      EnrichedProductFetcher productFetcher) {
    instance.productFetcher = productFetcher;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.userModalityManager")
  public static void injectUserModalityManager(CartActionIntentService instance,
      UserModalityManager userModalityManager) {
    instance.userModalityManager = userModalityManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.cartSyncHelper")
  public static void injectCartSyncHelper(CartActionIntentService instance,
      CartSyncHelper cartSyncHelper) {
    instance.cartSyncHelper = cartSyncHelper;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.banner")
  public static void injectBanner(CartActionIntentService instance, TaltelinBanner banner) {
    // Same pattern as the other setters: one direct write, no validation and no use of the
    // provider held by this class, so a value set here is overwritten if injectMembers runs
    // afterwards.
    instance.banner = banner;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.storeManagerComponent")
  public static void injectStoreManagerComponent(CartActionIntentService instance,
      StoreManagerComponent storeManagerComponent) {
    instance.storeManagerComponent = storeManagerComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.configurationComponent")
  public static void injectConfigurationComponent(CartActionIntentService instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.lafSelectors")
  public static void injectLafSelectors(CartActionIntentService instance,
      LAFSelectors lafSelectors) {
    instance.lafSelectors = lafSelectors;
  }

  @InjectedFieldSignature("com.taltelin.mobile.cart.service.CartActionIntentService.flashSaleUtil")
  public static void injectFlashSaleUtil(CartActionIntentService instance,
      FlashSaleUtil flashSaleUtil) {
    // Last write in injectMembers; once it returns, all nine fields have been set from this
    // injector's providers.
    instance.flashSaleUtil = flashSaleUtil;
  }
}
