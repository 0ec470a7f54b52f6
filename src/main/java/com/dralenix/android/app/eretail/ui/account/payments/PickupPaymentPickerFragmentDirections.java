/*
 * Supplies navigation actions for the pickup payment picker. One close action is built locally
 * from the picker's own action id, and the rest are forwarded to CheckoutNavDirections, so unlike
 * the account screens these actions resolve within the checkout graph level. No state is held, and
 * each method returns either a new object or the delegate's result.
 */
package com.dralenix.android.app.eretail.ui.account.payments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.CheckoutNavDirections;
import com.dralenix.android.app.eretail.R;

public class PickupPaymentPickerFragmentDirections {
  private PickupPaymentPickerFragmentDirections() {
  }

  /**
   * Wraps the id in ActionOnlyNavDirections, which carries just an action id and an empty argument
   * bundle.
   */
  public static NavDirections actionPickupTypeClose() {
    return new ActionOnlyNavDirections(R.id.action_pickup_type_close);
  }

  public static NavDirections actionToCouponDetails() {
    return CheckoutNavDirections.actionToCouponDetails();
  }

  public static NavDirections actionToProductDetails() {
    return CheckoutNavDirections.actionToProductDetails();
  }

  public static NavDirections actionToPaymentInfo() {
    return CheckoutNavDirections.actionToPaymentInfo();
  }

  public static NavDirections actionToLists() {
    return CheckoutNavDirections.actionToLists();
  }

  public static NavDirections actionToCreateList() {
    return CheckoutNavDirections.actionToCreateList();
  }

  public static NavDirections actionToSaveToList() {
    return CheckoutNavDirections.actionToSaveToList();
  }

  public static NavDirections actionToViewList() {
    return CheckoutNavDirections.actionToViewList();
  }

  public static NavDirections actionToContactInfo() {
    return CheckoutNavDirections.actionToContactInfo();
  }

  public static NavDirections actionToMemebrshipSelection() {
    return CheckoutNavDirections.actionToMemebrshipSelection();
  }

  /**
   * Reuses the checkout graph's action back to the review step; nothing is passed from this
   * picker.
   */
  public static NavDirections actionBackToReview() {
    return CheckoutNavDirections.actionBackToReview();
  }

  public static NavDirections actionToMembershipLanding() {
    return CheckoutNavDirections.actionToMembershipLanding();
  }

  public static NavDirections actionToMembershipDetails() {
    return CheckoutNavDirections.actionToMembershipDetails();
  }
}
