/*
 * Provides the navigation directions available from the order details screen. One action, to
 * promotions and coupons, is specific to this screen and is built locally from its resource ID
 * with no arguments. All the remaining methods delegate to FulfillmentMainNavDirections and return
 * its result as-is, which keeps the shared destinations consistent with the home, fulfillment and
 * flyer listing screens. The class holds no fields, and none of its methods depend on one another.
 */
package com.dralenix.android.app.eretail.ui.orders.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToBrowseAccount;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToFlippDigitalCircular;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class OrderDetailsFragmentDirections {
  /**
   * The private constructor leaves the static methods as the only way to use this class.
   */
  private OrderDetailsFragmentDirections() {
  }

  /**
   * Each call returns a fresh ActionOnlyNavDirections that carries only the action ID and an empty
   * argument set, so the destination receives no order data through these directions.
   */
  @NonNull
  public static NavDirections actionToPromotionsAndCoupons() {
    return new ActionOnlyNavDirections(R.id.action_to_promotions_and_coupons);
  }

  /**
   * This method and all those after it are pass-throughs; to change a shared destination, edit
   * FulfillmentMainNavDirections, not this class.
   */
  @NonNull
  public static NavDirections actionToPastPurchases() {
    return FulfillmentMainNavDirections.actionToPastPurchases();
  }

  @NonNull
  public static NavDirections actionToViewAllProducts() {
    return FulfillmentMainNavDirections.actionToViewAllProducts();
  }

  @NonNull
  public static NavDirections actionToProductDetails() {
    return FulfillmentMainNavDirections.actionToProductDetails();
  }

  @NonNull
  public static NavDirections actionToCustomPage() {
    return FulfillmentMainNavDirections.actionToCustomPage();
  }

  @NonNull
  public static NavDirections actionToCouponDetails() {
    return FulfillmentMainNavDirections.actionToCouponDetails();
  }

  @NonNull
  public static NavDirections actionToDigitalCircular() {
    return FulfillmentMainNavDirections.actionToDigitalCircular();
  }

  @NonNull
  public static NavDirections actionToSearch() {
    return FulfillmentMainNavDirections.actionToSearch();
  }

  @NonNull
  public static NavDirections actionToRecipeDetails() {
    return FulfillmentMainNavDirections.actionToRecipeDetails();
  }

  @NonNull
  public static NavDirections actionToRecipeSearch() {
    return FulfillmentMainNavDirections.actionToRecipeSearch();
  }

  @NonNull
  public static NavDirections actionToCategoryProducts() {
    return FulfillmentMainNavDirections.actionToCategoryProducts();
  }

  @NonNull
  public static NavDirections actionToCoupons() {
    return FulfillmentMainNavDirections.actionToCoupons();
  }

  @NonNull
  public static NavDirections actionToPaymentInfo() {
    return FulfillmentMainNavDirections.actionToPaymentInfo();
  }

  @NonNull
  public static NavDirections actionToLists() {
    return FulfillmentMainNavDirections.actionToLists();
  }

  @NonNull
  public static NavDirections actionToCreateList() {
    return FulfillmentMainNavDirections.actionToCreateList();
  }

  @NonNull
  public static NavDirections actionToSaveToList() {
    return FulfillmentMainNavDirections.actionToSaveToList();
  }

  @NonNull
  public static NavDirections actionToViewList() {
    return FulfillmentMainNavDirections.actionToViewList();
  }

  @NonNull
  public static NavDirections actionToCredits() {
    return FulfillmentMainNavDirections.actionToCredits();
  }

  @NonNull
  public static NavDirections actionToAccountPreferences() {
    return FulfillmentMainNavDirections.actionToAccountPreferences();
  }

  @NonNull
  public static NavDirections actionToLoginNav() {
    return FulfillmentMainNavDirections.actionToLoginNav();
  }

  /**
   * The nullable section is forwarded without inspection. The return type stays
   * ActionToBrowseAccount so that callers keep access to its specific members.
   */
  @NonNull
  public static ActionToBrowseAccount actionToBrowseAccount(@Nullable MenuSection section) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(section);
  }

  @NonNull
  public static NavDirections actionAccountToWeb() {
    return FulfillmentMainNavDirections.actionAccountToWeb();
  }

  @NonNull
  public static NavDirections actionToHome() {
    return FulfillmentMainNavDirections.actionToHome();
  }

  @NonNull
  public static NavDirections actionToAccountThirdPartyLicenses() {
    return FulfillmentMainNavDirections.actionToAccountThirdPartyLicenses();
  }

  @NonNull
  public static NavDirections actionToFlippFlyerListing() {
    return FulfillmentMainNavDirections.actionToFlippFlyerListing();
  }

  /**
   * The parameters map one-to-one, in order, onto the delegate's parameters. Their shared String
   * type means the compiler cannot detect a swapped pair at the call site, and no null check
   * happens here.
   */
  @NonNull
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(String publicationId,
      String pNumber, String flppColor) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publicationId, pNumber, flppColor);
  }
}
