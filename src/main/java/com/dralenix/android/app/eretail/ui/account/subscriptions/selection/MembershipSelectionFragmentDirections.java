/*
 * Gives the membership selection screen its navigation actions. Unlike the other membership
 * holders, it forwards to CheckoutNavDirections rather than SubscriptionsNavDirections, so a
 * same-named action such as actionToMembershipDetails resolves to the checkout graph's definition.
 * Every method takes no arguments and returns the shared result unchanged, with no state and no
 * ordering between calls.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.selection;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.CheckoutNavDirections;

public class MembershipSelectionFragmentDirections {
  /**
   * The constructor is private, so the static methods are the only way to use the class.
   */
  private MembershipSelectionFragmentDirections() {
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

  /**
   * The name is spelled exactly as on CheckoutNavDirections, and the two must match for this call
   * to compile.
   */
  public static NavDirections actionToMemebrshipSelection() {
    return CheckoutNavDirections.actionToMemebrshipSelection();
  }

  public static NavDirections actionBackToReview() {
    return CheckoutNavDirections.actionBackToReview();
  }

  public static NavDirections actionToMembershipLanding() {
    return CheckoutNavDirections.actionToMembershipLanding();
  }

  /**
   * This reaches membership details through the checkout graph's action, not the subscriptions
   * one, so edits to SubscriptionsNavDirections do not affect it.
   */
  public static NavDirections actionToMembershipDetails() {
    return CheckoutNavDirections.actionToMembershipDetails();
  }
}
