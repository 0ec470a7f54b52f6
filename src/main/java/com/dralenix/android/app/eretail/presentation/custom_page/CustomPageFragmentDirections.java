/*
 * Provides navigation directions for the custom-page screen. Every method forwards to the
 * HomeNavDirections factory of the same name and returns that result unchanged, so destinations
 * and arguments are defined there, not here. The class holds no state and cannot be instantiated,
 * so callers use the static methods directly, in any order. Two methods take arguments and pass
 * them straight through; the rest take none. The same set of forwarding methods appears in the
 * search, explore and previously-purchased direction classes.
 */
package com.dralenix.android.app.eretail.presentation.custom_page;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.HomeNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class CustomPageFragmentDirections {
  /**
   * The private constructor blocks instantiation; the class serves only as a holder for static
   * factory methods.
   */
  private CustomPageFragmentDirections() {
  }

  /**
   * Each forwarding method returns exactly what HomeNavDirections yields, so changing where one of
   * these actions leads means editing HomeNavDirections, not this class.
   */
  public static NavDirections actionToPastPurchases() {
    return HomeNavDirections.actionToPastPurchases();
  }

  public static NavDirections actionToViewAllProducts() {
    return HomeNavDirections.actionToViewAllProducts();
  }

  public static NavDirections actionToProductDetails() {
    return HomeNavDirections.actionToProductDetails();
  }

  public static NavDirections actionToCustomPage() {
    return HomeNavDirections.actionToCustomPage();
  }

  public static NavDirections actionToCouponDetails() {
    return HomeNavDirections.actionToCouponDetails();
  }

  public static NavDirections actionToDigitalCircular() {
    return HomeNavDirections.actionToDigitalCircular();
  }

  public static NavDirections actionToSearch() {
    return HomeNavDirections.actionToSearch();
  }

  public static NavDirections actionToRecipeDetails() {
    return HomeNavDirections.actionToRecipeDetails();
  }

  public static NavDirections actionToRecipeSearch() {
    return HomeNavDirections.actionToRecipeSearch();
  }

  public static NavDirections actionToCategoryProducts() {
    return HomeNavDirections.actionToCategoryProducts();
  }

  public static NavDirections actionToCoupons() {
    return HomeNavDirections.actionToCoupons();
  }

  public static NavDirections actionToPaymentInfo() {
    return HomeNavDirections.actionToPaymentInfo();
  }

  public static NavDirections actionToLists() {
    return HomeNavDirections.actionToLists();
  }

  public static NavDirections actionToCreateList() {
    return HomeNavDirections.actionToCreateList();
  }

  public static NavDirections actionToSaveToList() {
    return HomeNavDirections.actionToSaveToList();
  }

  public static NavDirections actionToViewList() {
    return HomeNavDirections.actionToViewList();
  }

  public static NavDirections actionToCredits() {
    return HomeNavDirections.actionToCredits();
  }

  public static NavDirections actionToAccountPreferences() {
    return HomeNavDirections.actionToAccountPreferences();
  }

  public static NavDirections actionToLoginNav() {
    return HomeNavDirections.actionToLoginNav();
  }

  /**
   * Returns the nested ActionToBrowseAccount type rather than plain NavDirections, so callers keep
   * access to that type's own members. The section is handed over as given, with no null check
   * here.
   */
  public static HomeNavDirections.ActionToBrowseAccount actionToBrowseAccount(
      MenuSection section) {
    return HomeNavDirections.actionToBrowseAccount(section);
  }

  public static NavDirections actionAccountToWeb() {
    return HomeNavDirections.actionAccountToWeb();
  }

  public static NavDirections actionToHome() {
    return HomeNavDirections.actionToHome();
  }

  public static NavDirections actionToAccountThirdPartyLicenses() {
    return HomeNavDirections.actionToAccountThirdPartyLicenses();
  }

  public static NavDirections actionToFlippFlyerListing() {
    return HomeNavDirections.actionToFlippFlyerListing();
  }

  /**
   * Passes id, publisherName and publisherLogoUrl through in that order without any checks. Null
   * or empty strings reach HomeNavDirections unchanged, and that factory alone decides how they
   * are handled.
   */
  public static HomeNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String id, String publisherName, String publisherLogoUrl) {
    return HomeNavDirections.actionToFlippDigitalCircular(id, publisherName, publisherLogoUrl);
  }
}
