/*
 * Maps a service path segment to the area an error is reported under.
 */
package com.taltelin.mobile.http.error

/**
 * Service areas an error can come from, each named by the first path segment of its service URL
 * (after any "v1"). [ERROR_DEFAULT] stands for every path no area claims.
 */
enum class ErrorEventConstants(val path: String) {
    BOOTSTRAP("bootstrap"),
    CART("cart"),
    CHECKOUT("checkout"),
    CLICKSTREAM("clickstream"),
    COMMUNICATIONS("communications"),
    COUPONS("coupons"),
    FULFILLMENT("fulfillment"),
    /**
     * Area names and paths differ in places, so match by path, never by name.
     */
    ORDER_HISTORY("purchase-history"),
    PHARMACY("mobilepharmacy"),
    PRODUCT_CATALOG("products"),
    PROFILE("profile"),
    RECIPES("recipes"),
    SHOPPING_LIST("shopping-lists"),
    SHOPPING_LIST_OLD("shoppinglist"),
    STORE_LOCATOR("stores"),
    SUBSTITUTIONS("substitutions"),
    USAGE_ANALYTICS("usage-analytics"),
    WEEKLY_ADS("weeklyads"),
    WELLNESS("wellness"),
    ERROR_DEFAULT("");

    /**
     * byPath never matches ERROR_DEFAULT itself; it is only the fallback. Example:
     * "Purchase-History" gives ORDER_HISTORY, while "shopping-list" matches nothing and gives
     * ERROR_DEFAULT.
     */
    companion object {
        /**
         * The area whose path equals [path], ignoring case; [ERROR_DEFAULT] when none does.
         */
        fun byPath(path: String): ErrorEventConstants =
            values().firstOrNull { it != ERROR_DEFAULT && it.path.equals(path, ignoreCase = true) }
                ?: ERROR_DEFAULT
    }
}
