/*
 * Supplies the account screen's navigation actions. Five actions belong to this screen alone and
 * are built directly as ActionOnlyNavDirections from generated action IDs, so they carry no
 * arguments. The remaining methods forward to FulfillmentMainNavDirections and use the same
 * factories as the other account screens' direction classes. The private constructor keeps the
 * class from being instantiated.
 */
package com.dralenix.android.app.eretail.ui.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

@SuppressWarnings("unused")
public class AccountFragmentDirections {
  private AccountFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections holds just the action ID and an empty argument bundle. The
   * destinations of these five actions therefore receive no arguments from this class.
   */
  @NonNull
  public static NavDirections actionAccountToUpdatePassword() {
    return new ActionOnlyNavDirections(R.id.action_account_to_update_password);
  }

  @NonNull
  public static NavDirections actionAccountToProfile() {
    return new ActionOnlyNavDirections(R.id.action_account_to_profile);
  }

  @NonNull
  public static NavDirections actionAccountToPaymentMethods() {
    return new ActionOnlyNavDirections(R.id.action_account_to_payment_methods);
  }

  @NonNull
  public static NavDirections actionAccountToOrderHistory() {
    return new ActionOnlyNavDirections(R.id.action_account_to_order_history);
  }

  /**
   * This is the last screen-local action. Each of the five reads its own R.id constant, so a
   * renamed action in the navigation resource breaks compilation here.
   */
  @NonNull
  public static NavDirections actionAccountToLoyalty() {
    return new ActionOnlyNavDirections(R.id.action_account_to_loyalty);
  }

  /**
   * From here on each method delegates. This screen and the browse and loyalty screens obtain
   * their shared actions from one factory per name.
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

  @NonNull
  public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(
      @NonNull MenuSection accountItems) {
    // The MenuSection passes through unchanged, and nullness of accountItems is left to the shared
    // factory.
    return FulfillmentMainNavDirections.actionToBrowseAccount(accountItems);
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

  /**
   * Returns the shared factory's argument-free action as plain NavDirections, the same way as the
   * other delegating methods.
   */
  @NonNull
  public static NavDirections actionToFlippFlyerListing() {
    return FulfillmentMainNavDirections.actionToFlippFlyerListing();
  }

  @NonNull
  public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(
      @Nullable String previousCircularId, @Nullable String selectedCircularId,
      @NonNull String storeId) {
    // The previous and selected circular IDs may be null, and storeId is required. They are
    // forwarded in declaration order.
    return FulfillmentMainNavDirections.actionToFlippDigitalCircular(previousCircularId, selectedCircularId, storeId);
  }
}
