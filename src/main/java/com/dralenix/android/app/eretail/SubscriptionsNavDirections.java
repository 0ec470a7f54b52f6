/*
 * Returns navigation actions through static factories that take no parameters. Each wraps one R.id
 * action in ActionOnlyNavDirections, so the target destination gets no arguments from the action.
 * The private constructor keeps the class from being instantiated.
 */
package com.dralenix.android.app.eretail;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class SubscriptionsNavDirections {
  private SubscriptionsNavDirections() {
  }

  /**
   * Each call allocates a new object, and results with the same id compare equal.
   */
  public static NavDirections actionCheckoutToPaymentMethods() {
    return new ActionOnlyNavDirections(R.id.action_checkout_to_payment_methods);
  }

  public static NavDirections actionToMembershipDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_membership_details);
  }

  /**
   * This id is distinct from the one used by actionToMembershipDetails. Both factories build the
   * same kind of object, so any difference between the two actions is defined in the navigation
   * graph, not here.
   */
  public static NavDirections actionToMembershipDetailsPopLanding() {
    return new ActionOnlyNavDirections(R.id.action_to_membership_details_pop_landing);
  }

  public static NavDirections actionToMembershipCheckout() {
    return new ActionOnlyNavDirections(R.id.action_to_membership_checkout);
  }

  public static NavDirections actionPaymentToCheckout() {
    return new ActionOnlyNavDirections(R.id.action_payment_to_checkout);
  }

  public static NavDirections actionToPromotionsAndCoupons() {
    return new ActionOnlyNavDirections(R.id.action_to_promotions_and_coupons);
  }

  public static NavDirections actionToCouponDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_coupon_details);
  }

  public static NavDirections actionToProductDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_product_details);
  }

  public static NavDirections actionToPaymentInfo() {
    return new ActionOnlyNavDirections(R.id.action_to_payment_info);
  }

  public static NavDirections actionToLists() {
    return new ActionOnlyNavDirections(R.id.action_to_lists);
  }

  public static NavDirections actionToCreateList() {
    return new ActionOnlyNavDirections(R.id.action_to_create_list);
  }

  public static NavDirections actionToSaveToList() {
    return new ActionOnlyNavDirections(R.id.action_to_save_to_list);
  }

  public static NavDirections actionToViewList() {
    return new ActionOnlyNavDirections(R.id.action_to_view_list);
  }

  public static NavDirections actionToViewAllProducts() {
    return new ActionOnlyNavDirections(R.id.action_to_view_all_products);
  }
}
