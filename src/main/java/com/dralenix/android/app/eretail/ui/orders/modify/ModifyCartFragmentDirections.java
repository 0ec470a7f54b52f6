/*
 * Supplies the navigation actions for the modify-order cart screen. The move to modify-order
 * search is built here from its own action id. The product detail, coupon detail and list actions
 * forward to ModifyOrderDirections, not to the main app set.
 */
package com.dralenix.android.app.eretail.ui.orders.modify;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.ModifyOrderDirections;
import com.dralenix.android.app.eretail.R;

public class ModifyCartFragmentDirections {
  private ModifyCartFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionModifyOrderCartToModifyOrderSearch() {
    // A fresh argument-free action is made on each call, so nothing from the cart is passed to
    // search.
    return new ActionOnlyNavDirections(R.id.action_modify_order_cart_to_modify_order_search);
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
