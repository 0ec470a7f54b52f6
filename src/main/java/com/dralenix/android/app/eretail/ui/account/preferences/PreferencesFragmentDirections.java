/*
 * Gives the preferences screen the navigation actions defined on the shared
 * FulfillmentMainNavDirections class, so callers write PreferencesFragmentDirections.actionToX().
 * Each method calls the same-named static method there and returns its result unchanged. The class
 * holds no state, does no checks and needs no call order. Most actions take no arguments. The two
 * that do pass their arguments straight through and keep the more specific return type the shared
 * class declares, instead of widening it to NavDirections.
 */
package com.dralenix.android.app.eretail.ui.account.preferences;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class PreferencesFragmentDirections {
  /**
   * The private constructor stops the class from being instantiated, so it is used only through
   * its static methods.
   */
  private PreferencesFragmentDirections() {
  }

  /**
   * Argument-free actions like this one return whatever the shared class builds, so a changed
   * destination or action id there shows up here without edits.
   */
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
   * The MenuSection is forwarded as is, with no null or validity check in this method. The
   * declared type ActionToBrowseAccount gives callers the argument-carrying action rather than
   * plain NavDirections.
   */
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(MenuSection parameter) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(parameter);
  }

  /**
   * The name follows the shared method it wraps rather than the actionTo pattern, and the two
   * names must stay identical for this call to compile.
   */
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
   * The three strings are forwarded in the same order they are received: flyer name, flyer type
   * code, then base asset URL. All three are String, so swapping two of them at a call site still
   * compiles but sends the wrong values.
   */
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(String flyerName,
      String flyerTypeCode, String appBaseAssetUrl) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(flyerName, flyerTypeCode, appBaseAssetUrl);
  }
}
