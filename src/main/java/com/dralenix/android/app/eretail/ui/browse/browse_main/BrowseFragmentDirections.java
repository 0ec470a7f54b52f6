/*
 * Builds the navigation actions available from the browse screen as NavDirections values for a
 * NavController. Two actions are local to this screen: they wrap resource action ids in
 * ActionOnlyNavDirections, which carries only an id and an empty argument bundle. The other
 * methods forward to the methods of the same name in FulfillmentMainNavDirections, mirroring the
 * shared actions that the other direction classes expose. The class keeps no state, so calls are
 * independent of each other.
 */
package com.dralenix.android.app.eretail.ui.browse.browse_main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.FulfillmentMainNavDirections;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection;

public class BrowseFragmentDirections {
    /**
     * No instances can be made, because the constructor is private and every member is static.
     */
    private BrowseFragmentDirections() {
    }

    /**
     * Creates a fresh ActionOnlyNavDirections on each call holding just the action id. Because it
     * carries no arguments, the destination receives an empty bundle from this action.
     */
    @NonNull
    public static NavDirections actionBrowseToCategoryProducts() {
        return new ActionOnlyNavDirections(R.id.action_browse_to_category_products);
    }

    /**
     * Follows the same pattern as the action above, using the subcategory selection id. The id
     * must name an action reachable from the current destination in the navigation graph, or
     * NavController.navigate throws IllegalArgumentException at run time.
     */
    @NonNull
    public static NavDirections actionBrowseToSubcategorySelection() {
        return new ActionOnlyNavDirections(R.id.action_browse_to_subcategory_selection);
    }

    /**
     * From here on every method delegates to the shared factory instead of building a local
     * action.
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

    /**
     * This differs from actionBrowseToCategoryProducts above. It uses the shared action rather
     * than the local action id, so the two can carry different options or targets in the graph.
     */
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
     * Keeps the concrete ActionToBrowseAccount return type, and the section goes to the shared
     * factory without any check here.
     */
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
     * The three Strings are forwarded positionally, so the order merchant name, flyer id, run id
     * must match the shared factory. A swapped pair still compiles.
     */
    @NonNull
    public static FulfillmentMainNavDirections.ActionToFlippDigitalCircular actionToFlippDigitalCircular(@NonNull String merchantName, @NonNull String flyerId, @NonNull String flyerRunId) {
        return FulfillmentMainNavDirections.actionToFlippDigitalCircular(merchantName, flyerId, flyerRunId);
    }
}
