package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * This defines the state of the device.
     */
    sealed class DeviceType(override val value: String) : AnalyticsObject() {
        /**
         * Phone and Tablet share this key and differ only in value.
         */
        override val key: String
            get() = "deviceType"

        /**
         * This defines if the device is a phone type.
         */
        @Parcelize
        object Phone : DeviceType("phone")

        /**
         * This defines if the device is a tablet type.
         */
        @Parcelize
        object Tablet : DeviceType("tablet")
    }

    /**
     * This defines the state of the service used.
     */
    sealed class ModalityType(override val value: String) : AnalyticsObject() {
        /**
         * All modality objects share this key; the constructor string is the value, so renaming
         * one changes the reported value, such as "in-store".
         */
        override val key: String
            get() = "modalityType"

        /**
         * This defines if the pickup type service in store.
         */
        @Parcelize
        object Pickup : ModalityType("pickup")

        /**
         * This defines if the delivery type service in store.
         */
        @Parcelize
        object Delivery : ModalityType("delivery")

        /**
         * This defines if the to ship type service in store.
         */
        @Parcelize
        object Ship : ModalityType("ship")

        /**
         * This defines if the to in store type service in store.
         */
        @Parcelize
        object InStore : ModalityType("in-store")
    }

    /**
     * This defines an A/B test entry.
     */
    @Parcelize
    data class ABTest(
        val testOrigin: String,
        val testID: String,
        val testVersion: String
    ) : AnalyticsObject() {
        override val key: String
            get() = ""

        /**
         * Unlike the string-valued siblings, this value is a map of three entries, one per
         * AnalyticsKey pair, so one A/B test entry carries origin, ID and version together.
         */
        override val value: Map<String, Any?>
            get() = mapOf(
                AnalyticsKey.TestOrigin(testOrigin).asPair(),
                AnalyticsKey.TestID(testID).asPair(),
                AnalyticsKey.TestVersion(testVersion).asPair()
            )
    }

    /**
     * This defines the state of the build.
     */
    sealed class BuildType(override val value: String) : AnalyticsObject() {

        /**
         * The build values contain spaces, as in "internal release".
         */
        override val key: String
            get() = "buildType"

        /**
         * This defines the debug type build.
         */
        @Parcelize
        object Debug : BuildType("debug")

        /**
         * This defines the internal release type build.
         */
        @Parcelize
        object InternalRelease : BuildType("internal release")

        /**
         * This defines the customer release type build.
         */
        @Parcelize
        object CustomerRelease : BuildType("customer release")
    }
}
