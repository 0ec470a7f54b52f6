/*
 * Supplies PaymentReviewViewModel instances to Dagger from eight dependencies: an Android Context,
 * the click-list checkout, a card service manager, a PlaceOrderObjectLiveData, the order-review
 * analytics manager, the configuration component, EBTUtil and LAF selectors. Construction or
 * create only stores providers. get() resolves all eight and delegates to newInstance, the single
 * place the view model constructor is called. Besides the click-list checkout, analytics manager
 * and LAF selectors that the order-summary factory also takes, this factory adds a Context plus
 * card, place-order, configuration and EBTUtil dependencies.
 */
package com.taltelin.mobile.checkout.ui.orderreview.paymentsummaryreview;

import android.content.Context;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.GetCardServiceManager;
import com.taltelin.mobile.checkout.ui.orderreview.OrderReviewAnalyticsManager;
import com.taltelin.mobile.checkout.ui.orderreview.PlaceOrderObjectLiveData;
import com.taltelin.mobile.checkout.utils.EBTUtil;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.modality.data.LAFSelectors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentReviewViewModel_Factory implements Factory<PaymentReviewViewModel> {
  /**
   * One provider per constructor parameter, declared in the same order as the parameters of
   * newInstance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<GetCardServiceManager> getCardServiceManagerProvider;

  private final Provider<PlaceOrderObjectLiveData> placeOrderObjectLiveDataProvider;

  private final Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EBTUtil> ebtUtilProvider;

  private final Provider<LAFSelectors> lafSelectorsProvider;

  /**
   * No argument is checked for null; a missing provider surfaces as a NullPointerException only
   * once get() reaches it.
   */
  public PaymentReviewViewModel_Factory(Provider<Context> contextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<GetCardServiceManager> getCardServiceManagerProvider,
      Provider<PlaceOrderObjectLiveData> placeOrderObjectLiveDataProvider,
      Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EBTUtil> ebtUtilProvider, Provider<LAFSelectors> lafSelectorsProvider) {
    this.contextProvider = contextProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.getCardServiceManagerProvider = getCardServiceManagerProvider;
    this.placeOrderObjectLiveDataProvider = placeOrderObjectLiveDataProvider;
    this.orderReviewAnalyticsManagerProvider = orderReviewAnalyticsManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.ebtUtilProvider = ebtUtilProvider;
    this.lafSelectorsProvider = lafSelectorsProvider;
  }

  /**
   * Every call builds a new view model and resolves each of the eight providers once, so three
   * calls mean three view models and twenty-four provider get() calls. The order matters when a
   * provider has side effects or throws; if one throws, the providers after it are skipped.
   */
  @Override
  public PaymentReviewViewModel get() {
    return newInstance(contextProvider.get(), clickListCheckoutProvider.get(), getCardServiceManagerProvider.get(), placeOrderObjectLiveDataProvider.get(), orderReviewAnalyticsManagerProvider.get(), configurationComponentProvider.get(), ebtUtilProvider.get(), lafSelectorsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order.
   */
  public static PaymentReviewViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<GetCardServiceManager> getCardServiceManagerProvider,
      Provider<PlaceOrderObjectLiveData> placeOrderObjectLiveDataProvider,
      Provider<OrderReviewAnalyticsManager> orderReviewAnalyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EBTUtil> ebtUtilProvider, Provider<LAFSelectors> lafSelectorsProvider) {
    return new PaymentReviewViewModel_Factory(contextProvider, clickListCheckoutProvider, getCardServiceManagerProvider, placeOrderObjectLiveDataProvider, orderReviewAnalyticsManagerProvider, configurationComponentProvider, ebtUtilProvider, lafSelectorsProvider);
  }

  /**
   * Constructs the view model from ready values, letting callers bypass providers entirely, for
   * instance when the dependencies are already at hand.
   */
  public static PaymentReviewViewModel newInstance(Context context,
      ClickListCheckout clickListCheckout, GetCardServiceManager getCardServiceManager,
      PlaceOrderObjectLiveData placeOrderObjectLiveData,
      OrderReviewAnalyticsManager orderReviewAnalyticsManager,
      ConfigurationComponent configurationComponent, EBTUtil ebtUtil,
      LAFSelectors lafSelectors) {
    return new PaymentReviewViewModel(context, clickListCheckout, getCardServiceManager, placeOrderObjectLiveData, orderReviewAnalyticsManager, configurationComponent, ebtUtil, lafSelectors);
  }
}
