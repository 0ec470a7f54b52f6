/*
 * Supplies static factories for the navigation actions available from checkout. Each one returns
 * an `ActionOnlyNavDirections` that carries only an action id and no arguments. Several factories
 * return the same ids as those in `CartNavDirections`, such as `action_to_coupon_details`.
 */
package com.dralenix.android.app.eretail;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

@SuppressWarnings("unchecked")
public class CheckoutNavDirections {
  /**
   * Private so that the class serves only as a holder for its static factories.
   */
  private CheckoutNavDirections() {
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

  public static NavDirections actionToContactInfo() {
    return new ActionOnlyNavDirections(R.id.action_to_contact_info);
  }

  /**
   * The method name and its id `action_to_memebrship_selection` are spelled alike, so a rename
   * must change both together.
   */
  public static NavDirections actionToMemebrshipSelection() {
    return new ActionOnlyNavDirections(R.id.action_to_memebrship_selection);
  }

  public static NavDirections actionBackToReview() {
    return new ActionOnlyNavDirections(R.id.action_back_to_review);
  }

  public static NavDirections actionToMembershipLanding() {
    return new ActionOnlyNavDirections(R.id.action_to_membership_landing);
  }

  public static NavDirections actionToMembershipDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_membership_details);
  }
}
