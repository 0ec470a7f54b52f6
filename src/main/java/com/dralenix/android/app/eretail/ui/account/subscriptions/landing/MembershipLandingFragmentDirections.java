/*
 * Gives the membership landing screen the subscriptions-graph actions by forwarding each call to
 * SubscriptionsNavDirections and returning the result untouched. The methods and their order are
 * identical to those of the checkout and details holders, so a change to the shared action list
 * usually means editing all three. Nothing here keeps state or takes input, so calls need no setup
 * and may come in any order.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.landing;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.SubscriptionsNavDirections;

public class MembershipLandingFragmentDirections {
  /**
   * The private constructor blocks instantiation, because the class exists only for its static
   * methods.
   */
  private MembershipLandingFragmentDirections() {
  }

  public static NavDirections actionCheckoutToPaymentMethods() {
    return SubscriptionsNavDirections.actionCheckoutToPaymentMethods();
  }

  public static NavDirections actionToMembershipDetails() {
    return SubscriptionsNavDirections.actionToMembershipDetails();
  }

  public static NavDirections actionToMembershipDetailsPopLanding() {
    return SubscriptionsNavDirections.actionToMembershipDetailsPopLanding();
  }

  public static NavDirections actionToMembershipCheckout() {
    return SubscriptionsNavDirections.actionToMembershipCheckout();
  }

  /**
   * This lives on the landing holder alongside the checkout actions, so the landing screen can
   * reach every shared subscriptions action without any call to a different holder.
   */
  public static NavDirections actionPaymentToCheckout() {
    return SubscriptionsNavDirections.actionPaymentToCheckout();
  }

  public static NavDirections actionToPromotionsAndCoupons() {
    return SubscriptionsNavDirections.actionToPromotionsAndCoupons();
  }

  public static NavDirections actionToCouponDetails() {
    return SubscriptionsNavDirections.actionToCouponDetails();
  }

  public static NavDirections actionToProductDetails() {
    return SubscriptionsNavDirections.actionToProductDetails();
  }

  public static NavDirections actionToPaymentInfo() {
    return SubscriptionsNavDirections.actionToPaymentInfo();
  }

  public static NavDirections actionToLists() {
    return SubscriptionsNavDirections.actionToLists();
  }

  public static NavDirections actionToCreateList() {
    return SubscriptionsNavDirections.actionToCreateList();
  }

  public static NavDirections actionToSaveToList() {
    return SubscriptionsNavDirections.actionToSaveToList();
  }

  public static NavDirections actionToViewList() {
    return SubscriptionsNavDirections.actionToViewList();
  }

  public static NavDirections actionToViewAllProducts() {
    return SubscriptionsNavDirections.actionToViewAllProducts();
  }
}
