/*
 * Gives the create-list screen a set of static navigation actions. Each one forwards to the
 * factory of the same name on FulfillmentMainNavDirections and returns that result unchanged, so
 * every action reachable from here is one defined on that shared graph level. A caller takes the
 * NavDirections object from one of these methods and hands it to a NavController, which reads its
 * action id and argument bundle. No state is kept and no call order is needed. The two methods
 * that take parameters return the typed action class rather than the plain interface.
 */
package com.dralenix.android.app.eretail.ui.account.lists.list;

import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class CreateListFragmentDirections {
  /**
   * The constructor is private, so the class is only used through its static methods and is never
   * instantiated.
   */
  private CreateListFragmentDirections() {
  }

  /**
   * Argument-free actions like this one return the bare NavDirections interface, because the
   * destination is fixed by the shared factory and this screen adds nothing to it.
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
   * Returns the typed ActionToBrowseAccount instead of NavDirections so that the MenuSection
   * passed in travels with the action; the section is forwarded as given, with no null check at
   * this level.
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
   * The three strings are forwarded in their declared order, so swapping storeId, hashId or
   * postalCode at a call site would still compile but would send the wrong values; none of them is
   * checked or trimmed here.
   */
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      String storeId, String hashId, String postalCode) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(storeId, hashId, postalCode);
  }
}
