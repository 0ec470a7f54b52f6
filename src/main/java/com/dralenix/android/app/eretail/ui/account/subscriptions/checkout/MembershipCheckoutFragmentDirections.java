/*
 * Gives the membership checkout screen the actions of the subscriptions navigation graph. Each
 * static method calls the same-named one on SubscriptionsNavDirections and returns its result
 * unchanged. No method takes arguments, keeps state or depends on call order, so any of them can
 * be called at any time. The method set matches the details and landing holders one for one. An
 * action added to SubscriptionsNavDirections has to be added to each holder that should expose it.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.checkout;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.SubscriptionsNavDirections;

public class MembershipCheckoutFragmentDirections {
  /**
   * The constructor is private, so no instance is ever created and every call goes through the
   * static methods.
   */
  private MembershipCheckoutFragmentDirections() {
  }

  public static NavDirections actionCheckoutToPaymentMethods() {
    return SubscriptionsNavDirections.actionCheckoutToPaymentMethods();
  }

  public static NavDirections actionToMembershipDetails() {
    return SubscriptionsNavDirections.actionToMembershipDetails();
  }

  /**
   * This stays a separate action from actionToMembershipDetails. Because both methods only
   * forward, any difference between the two lies in the shared definitions.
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
