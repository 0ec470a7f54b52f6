/*
 * Provides navigation directions for the search screen. Every method forwards to the
 * HomeNavDirections factory of the same name and returns that result unchanged, so the
 * destinations and any arguments are defined there. The class holds no state and cannot be
 * instantiated, so its static methods may be called in any order. Two methods take arguments and
 * pass them straight through; the rest take none.
 */
package com.dralenix.android.app.eretail.presentation.search;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.HomeNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class SearchFragmentDirections {
  /**
   * The private constructor blocks instantiation; the class only groups static factory methods.
   */
  private SearchFragmentDirections() {
  }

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

  /**
   * Forwards like the others even though the current screen is search; no special case for
   * navigating from search to search exists in this class.
   */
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
   * Returns the nested ActionToBrowseAccount type so callers keep access to its members, and
   * passes the section along as given, without checks.
   */
  public static HomeNavDirections.ActionToBrowseAccount actionToBrowseAccount(
      MenuSection section) {
    return HomeNavDirections.actionToBrowseAccount(section);
  }

  public static NavDirections actionAccountToWeb() {
    return HomeNavDirections.actionAccountToWeb();
  }

  /**
   * Forwards to the HomeNavDirections factory of the same name, so how returning home behaves is
   * decided in that class.
   */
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
   * Passes id, publisherName and publisherLogoUrl in that order, unvalidated. Null or empty values
   * reach HomeNavDirections unchanged, and the concrete ActionToFlippDigitalCircular type is
   * returned.
   */
  public static HomeNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String id, String publisherName, String publisherLogoUrl) {
    return HomeNavDirections.actionToFlippDigitalCircular(id, publisherName, publisherLogoUrl);
  }
}
