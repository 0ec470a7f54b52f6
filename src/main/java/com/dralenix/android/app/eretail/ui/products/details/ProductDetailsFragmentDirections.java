/*
 * Builds the navigation actions used by the product details screen. Every method forwards to the
 * same-named factory on FulfillmentMainNavDirections and adds no logic. This screen therefore
 * reaches the same app-wide destinations, with the same argument handling, as the order history
 * screen. Unlike that screen, it defines no action of its own, holds no state and needs no call
 * order.
 */
package com.dralenix.android.app.eretail.ui.products.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class ProductDetailsFragmentDirections {
  /**
   * Private, so the class is never instantiated.
   */
  private ProductDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToPastPurchases() {
    return FulfillmentMainNavDirections.actionToPastPurchases();
  }

  @NonNull
  public static NavDirections actionToViewAllProducts() {
    return FulfillmentMainNavDirections.actionToViewAllProducts();
  }

  /**
   * Product details can lead to product details again. Whether this pushes a new copy or reuses
   * the top one depends on the options set on the shared action in the graph, not on this code.
   */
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

  /**
   * These list actions come from the main app set. The modify-order screens take theirs from
   * ModifyOrderDirections, so the two sets can be changed apart.
   */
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
   * The typed return lets a caller reach the action's own setters. The menu section is marked
   * non-null and is forwarded unchanged.
   */
  @NonNull
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(
      @NonNull MenuSection selectedMenuSection) {
    return FulfillmentMainNavDirections.actionToBrowseAccount(selectedMenuSection);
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
   * The url, category and store names may each be null. They are passed on in the same order with
   * no check or default added here.
   */
  @NonNull
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      @Nullable String url, @Nullable String categoryName, @Nullable String storeName) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(url, categoryName, storeName);
  }
}
