/*
 * Creates OrderReviewViewModel instances for Dagger from four dependencies: a TaltelinContext, the
 * click-list checkout, an order-review analytics manager and LAF selectors. Providers are captured
 * at construction and read only when get() is called, so building this factory resolves nothing.
 */
package com.taltelin.mobile.checkout.ui.orderreview.ordersummaryreview;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.ui.orderreview.OrderReviewAnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.LAFSelectors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderReviewViewModel_Factory implements Factory<OrderReviewViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * Null providers are not rejected here; they fail only when get() dereferences them.
   */
  public OrderReviewViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.orderReviewAnalyticsManagerProvider = orderReviewAnalyticsManagerProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * Resolves the four providers in parameter order on every call and returns a fresh view model.
   * If one provider throws, the later ones are never queried and no view model is created.
   */
  @Override
  public OrderReviewViewModel get() {
    return newInstance(taltelinContextProvider.get(), clickListCheckoutProvider.get(), orderReviewAnalyticsManagerProvider.get(), lafSelectorsProvider.get());
  }

  public static OrderReviewViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider,
      Provider<LAFSelectors> lafSelectorsProvider) {
    return new OrderReviewViewModel_Factory(taltelinContextProvider, clickListCheckoutProvider, orderReviewAnalyticsManagerProvider, lafSelectorsProvider);
  }

  /**
   * Holds the only constructor call, shared by get() and by callers that already have the four
   * dependencies in hand.
   */
  public static OrderReviewViewModel newInstance(TaltelinContext taltelinContext,
      ClickListCheckout clickListCheckout,
      OrderReviewAnalyticsManager orderReviewAnalyticsManager, LAFSelectors lafSelectors) {
    return new OrderReviewViewModel(taltelinContext, clickListCheckout, orderReviewAnalyticsManager, lafSelectors);
  }
}
