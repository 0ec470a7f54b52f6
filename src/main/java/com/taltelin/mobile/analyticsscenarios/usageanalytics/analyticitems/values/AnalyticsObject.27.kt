package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class ToggledState(override val value: String) : AnalyticsObject() {
        /**
         * All five states share this key, so only the value tells them apart; True and False are
         * sent as strings.
         */
        override val key: String get() = "toggledState"

        @Parcelize
        object Open : ToggledState("open")
        @Parcelize
        object PartiallyOpen : ToggledState("partially open")
        @Parcelize
        object Closed : ToggledState("closed")
        @Parcelize
        object True : ToggledState("true")
        @Parcelize
        object False : ToggledState("false")
    }

    sealed class LocationPermission(override val value: String) : AnalyticsObject() {
        override val key: String get() = "allowLocation"

        @Parcelize
        object Foreground : LocationPermission("foreground")
        @Parcelize
        object Background : LocationPermission("background")
        @Parcelize
        object NotAsked : LocationPermission("not asked")
        @Parcelize
        object Blocked : LocationPermission("blocked")
    }

    @Parcelize
    data class IndoorPositioning(
        val aisle: String,
        val bay: String,
        val department: String
    ) : AnalyticsObject() {
        override val value: Map<String, Any> get() = mapOf(
            AnalyticsKey.Aisle(aisle).asPair(),
            AnalyticsKey.Bay(bay).asPair(),
            AnalyticsKey.Department(department).asPair()
        )

        /**
         * The key is empty, so the three aisle, bay and department pairs travel in the map
         * returned by value rather than under one key.
         */
        override val key: String get() = ""
    }

    @Parcelize
    data class LafObject(val modalityType: LafModality) : AnalyticsObject() {

        override val value: Map<String, Any> get() {
            // The handoff location can be null; its null value is still passed to HandoffLocation,
            // so the map always holds three entries.
            val handoffLocation = modalityType.handoffLocationValue
            val assortments = modalityType.assortmentSourcesValue.map { it.value }

            return mapOf(
                AnalyticsKey.ModalityType(value = modalityType.value).asPair(),
                AnalyticsKey.HandoffLocation(value = handoffLocation?.value).asPair(),
                AnalyticsKey.AssortmentSources(value = assortments).asPair()
            )
        }

        /**
         * The key is empty here too; all data is in the value map.
         */
        override val key: String get() = ""
    }
}
