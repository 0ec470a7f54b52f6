package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : Parcelable, KeyValue {
    @Parcelize
    data class LafObject(val modalityType: LafModality) : AnalyticsObject() {
        @Parcelize
        data class HandoffLocation(val handoffDivisionAndStore: String, val handoffFacilityID: String?) : AnalyticsObject() {
            /**
             * Rebuilt on every read from the constructor fields; a null facility ID is handed to
             * its key as is.
             */
            override val value: Map<String, Any>
                get() = mapOf(
                    AnalyticsKey.HandoffDivisionAndStore(handoffDivisionAndStore).asPair(),
                    AnalyticsKey.HandoffFacilityID(handoffFacilityID).asPair()
                )

            override val key: String = "handoffLocation"
        }

        @Parcelize
        data class AssortmentSources(val sourceDivisionAndStore: String, val sourceFacilityID: String?) : AnalyticsObject() {
            override val value: Map<String, Any>
                get() = mapOf(
                    AnalyticsKey.SourceDivisionAndStore(sourceDivisionAndStore).asPair(),
                    AnalyticsKey.SourceFacilityID(sourceFacilityID).asPair()
                )

            override val key: String = "assortmentSources"
        }
    }

    /**
     * All subtypes share one key and differ only in the value string.
     */
    sealed class ConnectionType(override val value: String) : AnalyticsObject() {
        override val key = "connectionType"

        @Parcelize
        object Bluetooth : ConnectionType("bluetooth")

        @Parcelize
        object Cellular : ConnectionType("cellular")

        @Parcelize
        object Ethernet : ConnectionType("ethernet")

        @Parcelize
        object None : ConnectionType("none")

        @Parcelize
        object Wifi : ConnectionType("wifi")

        @Parcelize
        object Wimax : ConnectionType("wimax")

        @Parcelize
        object Other : ConnectionType("other")

        @Parcelize
        object Unknown : ConnectionType("unknown")
    }
}
