/*
 * Provides the view-all products screen's navigation actions. Each static call is forwarded to the
 * same-named static method on FulfillmentMainNavDirections, and that result is returned unchanged,
 * so every destination reachable from here is defined in one shared place. No state is kept, and
 * calls may come in any order.
 */
package com.dralenix.android.app.eretail.ui.products.view_all;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToBrowseAccount;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToFlippDigitalCircular;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

/**
 * Only static members and a private constructor, so callers use
 * ViewAllProductsFragmentDirections.actionToX() without an instance.
 */
public class ViewAllProductsFragmentDirections {
  /**
   * Private and empty so no instance can be created; nothing here needs one.
   */
  private ViewAllProductsFragmentDirections() {
  }

  public static NavDirections actionToPastPurchases() {
    return FulfillmentMainNavDirections.actionToPastPurchases();
  }

  /**
   * This points at the screen this class serves, yet it is forwarded like the rest, so the
   * returned directions come entirely from the shared method.
   */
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
   * Unlike the no-argument actions, this returns the concrete ActionToBrowseAccount type and
   * passes menuSection through unchanged. No check is made here, so any validation belongs to the
   * shared method.
   */
  public static ActionToBrowseAccount actionToBrowseAccount(
      MenuSection menuSection) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(menuSection);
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
   * The three strings go through in the same order (publicationId, guid, showThumbnails) with no
   * parsing here. showThumbnails stays a String, and the concrete ActionToFlippDigitalCircular
   * type is returned rather than bare NavDirections.
   */
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String publicationId, String guid, String showThumbnails) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publicationId, guid, showThumbnails);
  }
}
