/*
 * Gives the digital circular screen static factories for its navigation actions. Each factory
 * returns what the same-named method of FulfillmentMainNavDirections returns for the same
 * arguments. Nothing is computed or stored here, so the destination and payload of every action
 * are decided in FulfillmentMainNavDirections. The results are NavDirections values, the type the
 * Navigation library's navigate call accepts.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToBrowseAccount;
import com.dralenix.android.app.eretail.FulfillmentMainNavDirections.ActionToFlippDigitalCircular;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class DigitalCircularFragmentDirections {
  /**
   * The constructor is private so the class cannot be instantiated; it only groups static
   * factories.
   */
  private DigitalCircularFragmentDirections() {
  }

  /**
   * Every parameterless factory below forwards the call unchanged. Renaming or removing an action
   * in FulfillmentMainNavDirections therefore has to be matched here, or this class stops
   * compiling.
   */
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
   * The MenuSection is forwarded as given. The return type stays ActionToBrowseAccount rather than
   * plain NavDirections, so callers keep the specific action type.
   */
  @NonNull
  public static ActionToBrowseAccount actionToBrowseAccount(@NonNull MenuSection menuSection) {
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
   * Takes url, publicationId and storeName in the same order as the three required arguments of
   * FlippDigitalCircularFragmentArgs. This method adds no null check of its own and forwards all
   * three values unchanged.
   */
  @NonNull
  public static ActionToFlippDigitalCircular actionToFlippDigitalCircular(@NonNull String url,
      @NonNull String publicationId, @NonNull String storeName) {
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(url, publicationId, storeName);
  }
}
