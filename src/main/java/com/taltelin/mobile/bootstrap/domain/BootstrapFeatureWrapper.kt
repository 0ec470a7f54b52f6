/*
 * Each enum entry pairs a feature with its storage key. The keys keep their own spelling, so look
 * them up through key, never through the entry's name.
 */
package com.taltelin.mobile.bootstrap.domain

/**
 * The features the bootstrap service turns on or off for the app.
 */
class BootstrapFeatureWrapper {

    /**
     * A bootstrap feature, stored on the device under [key].
     */
    enum class BootstrapFeature(val key: String) {
        PRODUCT_DETAILS_V2_SERVICE("product_details_v2_service"),
        PHARMACY_RX_TRACKER_LINK("PharmacyRxTrackerLink"),
        SINGLE_SIGN_ON_ENABLED("singleSignOnEnabled")
    }
}
