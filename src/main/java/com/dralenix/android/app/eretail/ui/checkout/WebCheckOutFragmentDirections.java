/*
 * Provides static navigation actions that forward to CheckoutNavDirections, so these destinations
 * come from the checkout graph rather than the fulfillment graph used by the other classes here.
 * No state is held and no call order is needed.
 */
package com.dralenix.android.app.eretail.ui.checkout;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.CheckoutNavDirections;

public class WebCheckOutFragmentDirections {
  /**
   * Private so the class is reached only through its static methods.
   */
  private WebCheckOutFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToCouponDetails() {
    // Each method returns the NavDirections interface unchanged, so the caller gets only an action
    // id and argument bundle to pass to NavController.navigate; none of these methods takes
    // arguments.
    return CheckoutNavDirections.actionToCouponDetails();
  }

  @NonNull
  public static NavDirections actionToProductDetails() {
    return CheckoutNavDirections.actionToProductDetails();
  }

  @NonNull
  public static NavDirections actionToPaymentInfo() {
    return CheckoutNavDirections.actionToPaymentInfo();
  }

  @NonNull
  public static NavDirections actionToLists() {
    return CheckoutNavDirections.actionToLists();
  }

  @NonNull
  public static NavDirections actionToCreateList() {
    return CheckoutNavDirections.actionToCreateList();
  }

  @NonNull
  public static NavDirections actionToSaveToList() {
    return CheckoutNavDirections.actionToSaveToList();
  }

  @NonNull
  public static NavDirections actionToViewList() {
    return CheckoutNavDirections.actionToViewList();
  }

  @NonNull
  public static NavDirections actionToContactInfo() {
    return CheckoutNavDirections.actionToContactInfo();
  }

  @NonNull
  public static NavDirections actionToMemebrshipSelection() {
    return CheckoutNavDirections.actionToMemebrshipSelection();
  }

  @NonNull
  public static NavDirections actionBackToReview() {
    return CheckoutNavDirections.actionBackToReview();
  }

  @NonNull
  public static NavDirections actionToMembershipLanding() {
    return CheckoutNavDirections.actionToMembershipLanding();
  }

  @NonNull
  public static NavDirections actionToMembershipDetails() {
    return CheckoutNavDirections.actionToMembershipDetails();
  }
}
