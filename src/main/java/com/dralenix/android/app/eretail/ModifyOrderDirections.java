/*
 * Exposes five navigation factories that take no arguments. Each returns an
 * ActionOnlyNavDirections carrying one R.id action and an empty argument Bundle. The private
 * constructor keeps the class from being instantiated.
 */
package com.dralenix.android.app.eretail;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ModifyOrderDirections {
  private ModifyOrderDirections() {
  }

  public static NavDirections actionToProductDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_product_details);
  }

  public static NavDirections actionToCouponDetails() {
    return new ActionOnlyNavDirections(R.id.action_to_coupon_details);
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
}
