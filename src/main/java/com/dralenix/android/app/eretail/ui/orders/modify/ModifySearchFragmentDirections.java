/*
 * Gives the modify-order search screen its product detail, coupon detail and list actions, each
 * forwarded unchanged to ModifyOrderDirections. These are the same five forwarding factories the
 * cart screen's class has, but this class has no action of its own.
 */
package com.dralenix.android.app.eretail.ui.orders.modify;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.ModifyOrderDirections;

public class ModifySearchFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private ModifySearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToProductDetails() {
    return ModifyOrderDirections.actionToProductDetails();
  }

  @NonNull
  public static NavDirections actionToCouponDetails() {
    return ModifyOrderDirections.actionToCouponDetails();
  }

  @NonNull
  public static NavDirections actionToLists() {
    return ModifyOrderDirections.actionToLists();
  }

  @NonNull
  public static NavDirections actionToCreateList() {
    return ModifyOrderDirections.actionToCreateList();
  }

  @NonNull
  public static NavDirections actionToSaveToList() {
    return ModifyOrderDirections.actionToSaveToList();
  }
}
