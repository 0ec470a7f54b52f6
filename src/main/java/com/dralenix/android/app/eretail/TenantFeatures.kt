/*
 * Contract for tenant configuration, with thirteen Boolean switches and one Int. Each tenant
 * object fixes its own values.
 */
package com.dralenix.android.app.eretail

/* Per-tenant feature flags. */

interface TenantFeatures {
    val HAS_EMAIL: Boolean
    val IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE: Boolean
    val SUPPORTED_FEATURE_ITEM_LEVEL_SUBSTITUTIONS: Boolean
    val SUPPORTED_FEATURE_ITEM_LEVEL_NOTES: Boolean
    val SUPPORTED_FEATURE_LISTS_FAVORITES: Boolean
    val SUPPORTED_FEATURE_SIMPLE_REVIEW_PROMPT: Boolean
    val SUPPORTED_FEATURE_SPANISH: Boolean
    val SUPPORTED_FEATURE_PAYMENT_METHODS: Boolean
    val SUPPORTED_FEATURE_PAST_PURCHASES_DOUBLE_TAP: Boolean
    val SUPPORTED_FEATURE_PICKUP_MODE_DOUBLE_TAP: Boolean
    val SUPPORTED_FEATURE_TUTORIAL: Boolean
    val FAKE_DELIVERY_MODE: Boolean
    val SHOW_ABOUT_ON_APPROXIMATE_PRICE: Boolean
    /**
     * This is the only non-Boolean member, and TenantFeaturesImpl sets it to 1.
     */
    val SHOW_TERMS_POPUP_INCREMENTER: Int
}
