/*
 * Provides navigation directions for the explore (browse) screen. Only one action belongs to this
 * screen itself: a new ActionOnlyNavDirections built from the browse-to-category-products id.
 * Every other method forwards to the HomeNavDirections factory of the same name and returns that
 * result unchanged. The class holds no state and cannot be instantiated, so its static methods can
 * be called in any order. The two methods that take arguments pass them straight through.
 */
package com.dralenix.android.app.eretail.presentation.explore;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.HomeNavDirections;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class ExploreFragmentDirections {
  /**
   * The private constructor blocks instantiation; the class only groups static factory methods.
   */
  private ExploreFragmentDirections() {
  }

  /**
   * Builds a fresh direction on each call from this screen's own action id, with no arguments.
   * This id differs from the one behind actionToCategoryProducts below, so the two methods are not
   * interchangeable even though both lead toward category products. Swapping one for the other
   * changes which action the navigation graph resolves.
   */
  public static NavDirections actionBrowseToCategoryProducts() {
    return new ActionOnlyNavDirections(R.id.action_browse_to_category_products);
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

  public static NavDirections actionToSearch() {
    return HomeNavDirections.actionToSearch();
  }

  public static NavDirections actionToRecipeDetails() {
    return HomeNavDirections.actionToRecipeDetails();
  }

  public static NavDirections actionToRecipeSearch() {
    return HomeNavDirections.actionToRecipeSearch();
  }

  /**
   * Forwards to HomeNavDirections rather than using the local browse action id above. Callers
   * picking between the two choose which action id the navigation graph receives.
   */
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
   * The section is handed over as given, and the concrete ActionToBrowseAccount type is returned
   * so its own members stay reachable.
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
   * Passes the three strings through in order, without checks; null or empty values reach
   * HomeNavDirections unchanged.
   */
  public static HomeNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String id, String publisherName, String publisherLogoUrl) {
    return HomeNavDirections.actionToFlippDigitalCircular(id, publisherName, publisherLogoUrl);
  }
}
