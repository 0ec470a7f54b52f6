/*
 * Lists the remotely configured feature toggles, each paired with the key the configuration
 * service uses for it.
 */
package com.taltelin.mobile

/**
 * The app's remotely configured features.
 */
object FeatureSet {

    /**
     * Feature toggles, each known to the configuration service by its [key]. A toggle can carry a
     * value besides being on or off.
     */
    enum class FeatureToggle(val key: String) {
        FEATURE_TOGGLE_NUTRITION_INSIGHT_SHARE_FEEDBACK("opt_up_nutrition_insight_share_feedback"),
        /**
         * Keys follow no single style; this one has capitals and a space, so it must be kept
         * exactly as written.
         */
        FEATURE_TOGGLE_FUEL_PAY("Fuel Pay")
    }
}
