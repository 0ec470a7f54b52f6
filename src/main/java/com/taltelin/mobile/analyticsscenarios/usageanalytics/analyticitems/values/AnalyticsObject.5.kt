package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Alert type objects nested in AnalyticsObject. Each one is a parcelable singleton that
// carries its own key string and writes a fixed marker to a parcel.
sealed class AnalyticsObject : Parcelable, KeyValue {
    /**
     * Sealed, so an exhaustive when over AlertType must handle any type added here. The key
     * string, not the object name, is what KeyValue exposes, so renaming an object keeps its key.
     */
    sealed class AlertType(override val key: String) : AnalyticsObject() {

        /**
         * For an object, Parcelize unparcels to this same instance, so identity checks still hold
         * after a parcel round trip.
         */
        @Parcelize
        object Products : AlertType("products")

        @Parcelize
        object Account : AlertType("account")

        @Parcelize
        object Coupons : AlertType("coupons")

        @Parcelize
        object Fraud : AlertType("fraud")

        @Parcelize
        object Receipts : AlertType("receipts")

        @Parcelize
        object Substitutions : AlertType("substitutions")

        /**
         * Multi-word keys are lower case with spaces.
         */
        @Parcelize
        object AgeVerification : AlertType("age verification")

        @Parcelize
        object TaltelinPay : AlertType("taltelin pay")

        @Parcelize
        object TippingAndRating : AlertType("tipping and rating")

        @Parcelize
        object PendingOrder : AlertType("pending order")

        @Parcelize
        object Fulfillment : AlertType("fulfillment")

        @Parcelize
        object PrivacyDisclosure : AlertType("privacy disclosure")

        @Parcelize
        object Address : AlertType("address")

        @Parcelize
        object PricingHasChanged : AlertType("pricing has changed")

        @Parcelize
        object ItemAvailabilityHasChanged : AlertType("item availability has changed")

        @Parcelize
        object CouponsHaveChanged : AlertType("coupons have changed")
    }
}
