/*
 * Groups the serializable types for device metadata sent with analytics; here, only the location
 * access the app has been granted.
 */
package com.taltelin.analytics.definitions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Definitions of the device metadata sent with analytics scenarios.
 */
object MetaData {
    /**
     * The location access the app has been granted.
     */
    @Serializable
    enum class AllowLocation {
        /**
         * The serial names are the lowercase values written to the payload; the Kotlin names are
         * not sent.
         */
        @SerialName("background")
        Background,

        @SerialName("foreground")
        Foreground,

        @SerialName("blocked")
        Blocked
    }
}
