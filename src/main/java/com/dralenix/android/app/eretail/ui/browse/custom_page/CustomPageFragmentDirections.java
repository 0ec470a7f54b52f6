/*
 * Exposes static factories that turn each shared navigation action into a NavDirections value the
 * custom page screen can pass to a NavController. Every method calls the method of the same name
 * in FulfillmentMainNavDirections and returns its result directly, so the destinations are defined
 * entirely by the shared factory. The class has no fields or local actions, so nothing is shared
 * between calls and no call order matters.
 */
package com.dralenix.android.app.eretail.ui.browse.custom_page;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class CustomPageFragmentDirections {
    /**
     * The constructor is private because the class is only a namespace for static calls.
     */
    private CustomPageFragmentDirections() {
    }

    /**
     * These argument-free methods all forward. Renaming one breaks callers that use this class
     * even though the shared factory method keeps its name.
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
     * All three parameters are Strings forwarded in the order given. Passing flyerId and
     * flyerRunId the wrong way round compiles without warning, so keep the parameter order aligned
     * with the shared factory.
     */
    @NonNull
    public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(@NonNull String merchantName, @NonNull String flyerId, @NonNull String flyerRunId) {
        return FulfillmentMainNavDirections.actionToFlippDigitalCircular(merchantName, flyerId, flyerRunId);
    }
}
