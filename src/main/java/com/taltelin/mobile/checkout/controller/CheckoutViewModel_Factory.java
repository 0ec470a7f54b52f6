/*
 * Builds CheckoutViewModel instances through Dagger's Factory contract from a click-list checkout,
 * a checkout host, an Android Context, LAF selectors and a sync timer manager. The constructor or
 * create stores one Provider per dependency, get() resolves all five and passes them to
 * newInstance, and newInstance alone performs the constructor call.
 */
package com.taltelin.mobile.checkout.controller;

import android.content.Context;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.modality.data.LAFSelectors;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CheckoutHost> checkoutHostProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  private final Provider<SyncTimerManager> syncTimerManagerProvider;

  public CheckoutViewModel_Factory(Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CheckoutHost> checkoutHostProvider, Provider<Context> contextProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<SyncTimerManager> syncTimerManagerProvider) {
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.checkoutHostProvider = checkoutHostProvider;
    this.contextProvider = contextProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
    this.syncTimerManagerProvider = syncTimerManagerProvider;
  }

  /**
   * There is no caching: each get() resolves all five providers again and constructs a new view
   * model, so two calls give two distinct instances built from two rounds of provider lookups.
   */
  @Override
  public CheckoutViewModel get() {
    return newInstance(clickListCheckoutProvider.get(), checkoutHostProvider.get(), contextProvider.get(), lafSelectorsProvider.get(), syncTimerManagerProvider.get());
  }

  public static CheckoutViewModel_Factory create(
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CheckoutHost> checkoutHostProvider, Provider<Context> contextProvider,
      Provider<LAFSelectors> lafSelectorsProvider,
      Provider<SyncTimerManager> syncTimerManagerProvider) {
    return new CheckoutViewModel_Factory(clickListCheckoutProvider, checkoutHostProvider, contextProvider, lafSelectorsProvider, syncTimerManagerProvider);
  }

  /**
   * Usable without any providers, for example to construct the view model directly with hand-made
   * dependencies; the argument order follows the CheckoutViewModel constructor.
   */
  public static CheckoutViewModel newInstance(ClickListCheckout clickListCheckout,
      CheckoutHost checkoutHost, Context context, LAFSelectors lafSelectors,
      SyncTimerManager syncTimerManager) {
    return new CheckoutViewModel(clickListCheckout, checkoutHost, context, lafSelectors, syncTimerManager);
  }
}
