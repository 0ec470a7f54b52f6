package com.dralenix.android.app.eretail

/**
 * Single shared instance; the const values below are extra settings reachable only through this
 * object, not through TenantFeatures.
 */
object TenantFeaturesImpl: TenantFeatures {

    override val HAS_EMAIL = false
    override val IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE = false
    override val SUPPORTED_FEATURE_ITEM_LEVEL_SUBSTITUTIONS = false
    override val SUPPORTED_FEATURE_ITEM_LEVEL_NOTES = false
    override val SUPPORTED_FEATURE_LISTS_FAVORITES = false
    override val SUPPORTED_FEATURE_SIMPLE_REVIEW_PROMPT = false
    override val SUPPORTED_FEATURE_SPANISH = true
    override val SUPPORTED_FEATURE_PAYMENT_METHODS = false
    override val SUPPORTED_FEATURE_PAST_PURCHASES_DOUBLE_TAP = false
    override val SUPPORTED_FEATURE_PICKUP_MODE_DOUBLE_TAP = true
    override val SUPPORTED_FEATURE_TUTORIAL = true
    override val FAKE_DELIVERY_MODE = true
    override val SHOW_ABOUT_ON_APPROXIMATE_PRICE = true
    override val SHOW_TERMS_POPUP_INCREMENTER = 1

    /**
     * Compile-time constants are copied into the code that uses them, so a change takes effect
     * only when that code is rebuilt.
     */
    const val AUTH_METHOD = "SSO"
    const val BANNER_ID = "foods_co"
    const val REFRESH_TOKEN_PROVIDER = "taltelin-sso"

    //Flipp weekly-ad configuration
    const val FlIPP_MERCHANT_ID = "foodsco"
    const val FLIPP_API_VER = "v4.0"
    const val FLIPP_URL = "https://api.flipp.com/"
    // Placeholder, like the other service keys: the real token is issued by Flipp.
    const val FLIPP_ACCESS_TOKEN = "YOUR_FLIPP_ACCESS_TOKEN"
    // The loyalty card screen shows the card number under its barcode; no unsubscribe link is offered.
    const val SHOW_LOYALTY_CARD_NUMBER = true
    const val MARKETING_UNSUBSCRIBE_LINK = ""
    const val FLIPP_SPANISH_AD_URL =
        "https://weeklyad.example/programs/store/gallery/?banner=Store&origin=yt#/weeklyad"
}
