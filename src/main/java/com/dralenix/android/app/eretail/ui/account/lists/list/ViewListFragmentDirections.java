/*
 * Supplies the view-list screen with static navigation actions that each delegate to the
 * same-named factory on FulfillmentMainNavDirections and return its result as is. The screen gets
 * its destinations this way without holding its own action ids, so the targets stay in step with
 * the shared graph level. Callers pass the returned object to a NavController. The class holds no
 * fields and imposes no call order, and only the browse-account and digital-circular actions take
 * inputs.
 */
package com.dralenix.android.app.eretail.ui.account.lists.list;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class ViewListFragmentDirections {
  /**
   * Blocking construction keeps the class a pure holder of static factories.
   */
  private ViewListFragmentDirections() {
  }

  public static NavDirections actionToPastPurchases() {
    return FulfillmentMainNavDirections.actionToPastPurchases();
  }

  /**
   * Like the other parameterless methods, this adds no arguments from this screen and leaves any
   * argument defaults to the shared factory.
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

  /**
   * Navigating to the view-list action from this screen itself is permitted because the delegate
   * does not compare against the current destination.
   */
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
   * The MenuSection is handed straight through; the returned typed action is what carries it to
   * the browse-account destination.
   */
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(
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
   * Parameter order matters here: the values are passed positionally to the shared factory in the
   * same storeId, hashId, postalCode order, and nulls are not filtered at this level.
   */
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String storeId, String hashId, String postalCode) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(storeId, hashId, postalCode);
  }
}
