/*
 * Builds the navigation directions for the home screen. Two home-specific actions, to order
 * details and to order history, are built locally as ActionOnlyNavDirections from their resource
 * IDs and carry no arguments. Every other method forwards to the same-named method of
 * FulfillmentMainNavDirections and returns that result unchanged, so those shared destinations
 * match what the other screens get. No state is kept, and the calls are independent of one
 * another.
 */
package com.dralenix.android.app.eretail.ui.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToBrowseAccount;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToFlippDigitalCircular;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class HomeFragmentDirections {
  /**
   * Private to stop instances from being created; only the static factories are meant to be used.
   */
  private HomeFragmentDirections() {
  }

  /**
   * A new ActionOnlyNavDirections is created on every call and holds only the action ID, with an
   * empty argument set. Any data the order details destination needs must therefore come from
   * somewhere other than these directions.
   */
  @NonNull
  public static NavDirections actionHomeToOrderDetails() {
    return new ActionOnlyNavDirections(R.id.action_home_to_order_details);
  }

  /**
   * Built the same way as the order details action, from a resource ID alone with no arguments
   * attached.
   */
  @NonNull
  public static NavDirections actionHomeToOrderHistory() {
    return new ActionOnlyNavDirections(R.id.action_home_to_order_history);
  }

  /**
   * From here to the end of the class, each method delegates to the shared factory instead of
   * building its own directions.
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
   * section may be null and is handed to the shared factory untouched. The specific
   * ActionToBrowseAccount type is returned rather than the NavDirections interface.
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
   * The strings are forwarded in the order publicationId, pNumber, flppColor. Since all three are
   * Strings, a reordered call still compiles but passes mismatched values, and nothing here
   * validates them.
   */
  @NonNull
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(String publicationId,
      String pNumber, String flppColor) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publicationId, pNumber, flppColor);
  }
}
