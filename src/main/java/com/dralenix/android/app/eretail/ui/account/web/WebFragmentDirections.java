/*
 * Supplies static factory methods that build navigation actions for the web screen, each returning
 * a NavDirections value that a NavController can navigate with. Every method forwards to the
 * method of the same name in FulfillmentMainNavDirections, so this class defines no destinations
 * of its own. It only mirrors the shared actions under this screen's class name. It has no fields,
 * so calls share no state and may be made in any order, and the two methods that take arguments
 * return their concrete action types instead of plain NavDirections.
 */
package com.dralenix.android.app.eretail.ui.account.web;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class WebFragmentDirections {
    /**
     * The private constructor means the class can only be used through its static methods, because
     * no instance can ever be created.
     */
    private WebFragmentDirections() {
    }

    /**
     * Each plain method returns exactly what the shared factory returns for the same name, so the
     * target destination is decided there and editing this line alone cannot redirect the action.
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

    /**
     * Login is reached the same way as any other shared action, and nothing here checks whether a
     * user is already signed in before building it.
     */
    @NonNull
    public static NavDirections actionToLoginNav() {
        return FulfillmentMainNavDirections.actionToLoginNav();
    }

    @NonNull
    public static FulfillmentMainNavDirections.ActionToBrowseAccount actionToBrowseAccount(@NonNull MenuSection section) {
        return FulfillmentMainNavDirections.actionToBrowseAccount(section);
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
     * All three arguments are Strings, so a swapped pair, such as flyerRunId passed where flyerId
     * belongs, still compiles. Keep the order merchant name, flyer id, run id to match the shared
     * factory's parameters.
     */
    @NonNull
    public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(@NonNull String merchantName, @NonNull String flyerId, @NonNull String flyerRunId) {
        return FulfillmentMainNavDirections.actionToFlippDigitalCircular(merchantName, flyerId, flyerRunId);
    }
}
