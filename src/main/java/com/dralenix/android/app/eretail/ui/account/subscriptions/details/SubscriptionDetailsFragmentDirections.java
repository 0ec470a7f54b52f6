/*
 * Gives the subscription details screen the same subscriptions-graph actions as the checkout and
 * landing holders, each forwarded unchanged to the same-named static method on
 * SubscriptionsNavDirections. None of the methods take arguments, and the class holds no state.
 * Which screen each action opens and how it affects the back stack is decided in the shared class.
 * Renaming or removing a method there breaks compilation here until the matching forwarder is
 * updated.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.details;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.SubscriptionsNavDirections;

public class SubscriptionDetailsFragmentDirections {
  /**
   * The constructor is private and never called, so the class serves only as a namespace.
   */
  private SubscriptionDetailsFragmentDirections() {
  }

  public static NavDirections actionCheckoutToPaymentMethods() {
    return SubscriptionsNavDirections.actionCheckoutToPaymentMethods();
  }

  public static NavDirections actionToMembershipDetails() {
    return SubscriptionsNavDirections.actionToMembershipDetails();
  }

  /**
   * This is distinct from actionToMembershipDetails, but both return the shared object as is, so
   * their behaviour differs only by what SubscriptionsNavDirections defines.
   */
  public static NavDirections actionToMembershipDetailsPopLanding() {
    return SubscriptionsNavDirections.actionToMembershipDetailsPopLanding();
  }

  public static NavDirections actionToMembershipCheckout() {
    return SubscriptionsNavDirections.actionToMembershipCheckout();
  }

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
