/*
 * Provides the recipe search screen's navigation actions by delegating each static method to its
 * same-named counterpart on FulfillmentMainNavDirections and returning that object as is.
 * Destinations and their arguments are therefore decided in the shared class, not here. Nothing is
 * stored between calls, and no call order is required.
 */
package com.dralenix.android.app.eretail.ui.recipes;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToBrowseAccount;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToFlippDigitalCircular;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

/**
 * A holder of static factory methods; the private constructor keeps it from being instantiated.
 */
public class RecipesSearchFragmentDirections {
  /**
   * Empty and private because every member is static and no instance is ever needed.
   */
  private RecipesSearchFragmentDirections() {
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

  /**
   * This targets the same kind of screen this class belongs to; it still just returns whatever the
   * shared recipe-search action is.
   */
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
   * Returns the specific ActionToBrowseAccount type and hands menuSection over untouched. This
   * class adds no null or content check of its own.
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
   * Forwards publicationId, guid and showThumbnails in that order without converting them, so
   * showThumbnails remains a String at this point. The concrete ActionToFlippDigitalCircular
   * return type lets callers keep that type instead of plain NavDirections.
   */
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String publicationId, String guid, String showThumbnails) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publicationId, guid, showThumbnails);
  }
}
