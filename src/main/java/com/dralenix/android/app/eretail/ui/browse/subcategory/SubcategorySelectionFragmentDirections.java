/*
 * Produces the navigation actions available from the subcategory selection screen. One action is
 * declared for this screen alone: it wraps an ID from R in an ActionOnlyNavDirections. Every other
 * method forwards to the same-named method on FulfillmentMainNavDirections, so those actions are
 * shared with other screens that forward the same way. Two methods lead toward category products,
 * the local one and the shared one, and they are built from different sources, so callers must
 * choose which one they mean.
 */
package com.dralenix.android.app.eretail.ui.browse.subcategory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class SubcategorySelectionFragmentDirections {
  /**
   * Private so the class is used only through its static factories.
   */
  private SubcategorySelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSubcategorySelectionToCategoryProducts() {
    // ActionOnlyNavDirections stores just the action ID and reports an empty argument bundle, so
    // this route passes no data; NavController looks the ID up from the current destination and
    // throws IllegalArgumentException if that destination does not declare this action.
    return new ActionOnlyNavDirections(R.id.action_subcategory_selection_to_category_products);
  }

  @NonNull
  public static NavDirections actionToPastPurchases() {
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
    // Not the same route as actionSubcategorySelectionToCategoryProducts: that one uses an action
    // ID declared for this screen, while this one defers wholly to the shared class and its ID.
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
   * Keeps the typed return so callers can read or change its arguments; the required MenuSection
   * is not checked here and goes on exactly as received.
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
   * The three nullable strings keep their order, publisher id, identifier, publication name, and
   * since they share one type, a mix-up at the call site still compiles.
   */
  @NonNull
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      @Nullable String publisherId, @Nullable String identifier,
      @Nullable String publicationName) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(publisherId, identifier, publicationName);
  }
}
