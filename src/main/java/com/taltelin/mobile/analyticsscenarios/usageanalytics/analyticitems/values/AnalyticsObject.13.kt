package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Each nested sealed class fixes one key and each subtype fixes one value, so every subtype yields
 * exactly one key/value pair.
 */
sealed class AnalyticsObject : Parcelable, KeyValue {
    sealed class ModificationType(override val value: String) : AnalyticsObject() {
        override val key: String = "modificationType"

        @Parcelize
        object Reserve : ModificationType("reserve")

        @Parcelize
        object Change : ModificationType("change")
    }

    sealed class ListInput(override val value: String) : AnalyticsObject() {
        override val key: String = "listInput"

        @Parcelize
        object Freeform : ListInput("freeform")

        @Parcelize
        object Product : ListInput("product")

        @Parcelize
        object WeeklyAd : ListInput("weekly ad")
    }

    sealed class WeeklyAdView(override val value: String) : AnalyticsObject() {
        override val key: String = "weeklyAdView"

        @Parcelize
        object ListView : WeeklyAdView("list view")

        @Parcelize
        object PrintView : WeeklyAdView("print view")
    }

    sealed class LocationOptIn(override val value: String) : AnalyticsObject() {
        override val key: String = "locationOptIn"

        @Parcelize
        object Initial : LocationOptIn("initial")

        @Parcelize
        object Final : LocationOptIn("final")
    }

    sealed class OrderModificationType(override val value: String) : AnalyticsObject() {
        /**
         * Uses the same key as ModificationType, so only the value tells the two groups apart.
         */
        override val key: String = "modificationType"

        @Parcelize
        data class UpdateOrder(val basketId: String) : OrderModificationType("update order")

        @Parcelize
        object CancelOrder : OrderModificationType("cancel order")
    }

    sealed class PrizeType(override val value: String) : AnalyticsObject() {
        override val key: String = "prizeType"

        @Parcelize
        object Instant : PrizeType("instant win")

        @Parcelize
        object Collectible : PrizeType("collectible card")
    }
}
