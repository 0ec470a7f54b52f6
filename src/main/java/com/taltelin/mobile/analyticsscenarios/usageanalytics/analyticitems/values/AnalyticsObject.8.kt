package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Error-category variants of AnalyticsObject, each a parcelable singleton with a
// fixed label, plus the scan types.
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * value is the label each category reports, and labels need not be unique.
     */
    sealed class ErrorCategory(val value: String) : AnalyticsObject() {

        @Parcelize
        object OrderHistory : ErrorCategory(
            "order history"
        )

        @Parcelize
        object PharmacyAndWellness : ErrorCategory("pharmacy and wellness")

        @Parcelize
        object Product : ErrorCategory("product")

        @Parcelize
        object Recipes : ErrorCategory("recipes")

        @Parcelize
        object Search : ErrorCategory("search")

        @Parcelize
        object ShipService : ErrorCategory(
            "ship service"
        )
        @Parcelize
        object StoreLocator : ErrorCategory("store locator")

        @Parcelize
        object Substitutions : ErrorCategory("substitutions")

        @Parcelize
        object WeeklyAd : ErrorCategory("weekly ad")

        @Parcelize
        object SignIn : ErrorCategory("sign in")

        sealed class Scan : ErrorCategory("scan") {

            /**
             * The companion is itself a Scan, so the bare name Scan can be used as a category
             * value labelled "scan".
             */
            @Parcelize
            companion object : Scan()

            /**
             * Carries scan details but reports the same "scan" label as the plain Scan.
             */
            @Parcelize
            data class ScanBagGo(
                val upc: String,
                val barcode: String,
                val symbology: String,
                val sbgSessionID: String
            ) : Scan()
        }
    }
}
