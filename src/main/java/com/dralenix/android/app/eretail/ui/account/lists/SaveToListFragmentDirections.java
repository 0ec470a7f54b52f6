/*
 * Lets the save-to-list screen reach the destinations of the main fulfillment navigation graph.
 * Each call is forwarded to the static factory of the same name on FulfillmentMainNavDirections.
 * The class keeps no state, and every method returns the action object built there, which the
 * fragment then passes to its navigation controller. Two methods take caller values and pass them
 * straight through, and the rest take no arguments. The behaviour of every action, including how
 * arguments are checked, therefore depends on FulfillmentMainNavDirections alone.
 */
package com.dralenix.android.app.eretail.ui.account.lists;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class SaveToListFragmentDirections {
  /**
   * The private constructor keeps the class as a holder of static methods, since nothing can
   * create an instance of it.
   */
  private SaveToListFragmentDirections() {
  }

  public static NavDirections actionToPastPurchases() {
    return FulfillmentMainNavDirections.actionToPastPurchases();
  }

  public static NavDirections actionToViewAllProducts() {
    return FulfillmentMainNavDirections.actionToViewAllProducts();
  }

  public static NavDirections actionToProductDetails() {
    return FulfillmentMainNavDirections.actionToProductDetails();
  }

  public static NavDirections actionToCustomPage() {
    return FulfillmentMainNavDirections.actionToCustomPage();
  }

  public static NavDirections actionToCouponDetails() {
    return FulfillmentMainNavDirections.actionToCouponDetails();
  }

  public static NavDirections actionToDigitalCircular() {
    return FulfillmentMainNavDirections.actionToDigitalCircular();
  }

  public static NavDirections actionToSearch() {
    return FulfillmentMainNavDirections.actionToSearch();
  }

  public static NavDirections actionToRecipeDetails() {
    return FulfillmentMainNavDirections.actionToRecipeDetails();
  }

  public static NavDirections actionToRecipeSearch() {
    return FulfillmentMainNavDirections.actionToRecipeSearch();
  }

  public static NavDirections actionToCategoryProducts() {
    return FulfillmentMainNavDirections.actionToCategoryProducts();
  }

  public static NavDirections actionToCoupons() {
    return FulfillmentMainNavDirections.actionToCoupons();
  }

  public static NavDirections actionToPaymentInfo() {
    return FulfillmentMainNavDirections.actionToPaymentInfo();
  }

  public static NavDirections actionToLists() {
    return FulfillmentMainNavDirections.actionToLists();
  }

  public static NavDirections actionToCreateList() {
    return FulfillmentMainNavDirections.actionToCreateList();
  }

  public static NavDirections actionToSaveToList() {
    return FulfillmentMainNavDirections.actionToSaveToList();
  }

  public static NavDirections actionToViewList() {
    return FulfillmentMainNavDirections.actionToViewList();
  }

  public static NavDirections actionToCredits() {
    return FulfillmentMainNavDirections.actionToCredits();
  }

  public static NavDirections actionToAccountPreferences() {
    return FulfillmentMainNavDirections.actionToAccountPreferences();
  }

  public static NavDirections actionToLoginNav() {
    return FulfillmentMainNavDirections.actionToLoginNav();
  }

  /**
   * Returns the concrete FulfillmentMainNavDirections.ActionToBrowseAccount type instead of
   * NavDirections, so callers keep anything that type offers beyond the interface. The MenuSection
   * is passed on unchanged, and this method does no null check of its own.
   */
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(MenuSection account) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(account);
  }

  public static NavDirections actionAccountToWeb() {
    return FulfillmentMainNavDirections.actionAccountToWeb();
  }

  public static NavDirections actionToHome() {
    return FulfillmentMainNavDirections.actionToHome();
  }

  public static NavDirections actionToAccountThirdPartyLicenses() {
    return FulfillmentMainNavDirections.actionToAccountThirdPartyLicenses();
  }

  public static NavDirections actionToFlippFlyerListing() {
    return FulfillmentMainNavDirections.actionToFlippFlyerListing();
  }

  /**
   * All three parameters are Strings and are forwarded in the same order: catCode, storeLevelCode,
   * flyerId. A call site that swaps two of them still compiles but sends the wrong values. If
   * either signature changes, keep this order in step with the FulfillmentMainNavDirections
   * factory.
   */
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(String catCode,
      String storeLevelCode, String flyerId) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(catCode, storeLevelCode, flyerId);
  }
}
