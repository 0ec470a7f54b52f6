/*
 * Produces the navigation actions that the previously purchased screen can trigger, each as a
 * static factory returning an object that a NavController can navigate with. The class defines no
 * action of its own: every method forwards to the method of the same name on
 * FulfillmentMainNavDirections, so action IDs, defaults and argument keys all live in that shared
 * class, and any change there reaches this screen unchanged. Only two actions take input, one a
 * MenuSection and the other three optional strings, and those two return their specific action
 * types instead of plain NavDirections.
 */
package com.dralenix.android.app.eretail.ui.browse.previously_purchased;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class PreviouslyPurchasedFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories that is never instantiated.
   */
  private PreviouslyPurchasedFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToPastPurchases() {
    // Parameterless actions like this one pass straight through, so the result carries whatever
    // arguments the shared class attaches by default, which may be none.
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
   * Returns the typed action rather than NavDirections so a caller can read or set its arguments
   * before navigating; menuSection is declared non-null and is handed on as given.
   */
  @NonNull
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(
      @NonNull MenuSection menuSection) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(menuSection);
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
   * All three strings may be null and are forwarded in the same order, publisher id, identifier,
   * publication name; because all three are String, swapping two of them at a call site compiles
   * without complaint and sends the wrong values to the shared action.
   */
  @NonNull
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      @Nullable String publisherId, @Nullable String identifier,
      @Nullable String publicationName) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publisherId, identifier, publicationName);
  }
}
