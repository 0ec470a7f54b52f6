package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Represents a set of stable analytics objects.
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class AlertType(override val value: String) :
        AnalyticsObject() {

        /**
         * Shared by all alert types; the value passed to the constructor is the only thing that
         * distinguishes them.
         */
        override val key = "alertType"

        @Parcelize
        object GuestStatusAlreadyPickedUp :
            AlertType("guest status already picked up")

        @Parcelize
        object GuestStatusReturnedBackToStock :
            AlertType("guest status returned back to stock")

        @Parcelize
        object GuestStatusInvalidLink :
            AlertType("guest status invalid link")
    }

    /**
     * Defines the error category, telling the client where an error originated.
     *
     * @param value The Error category name
     */
    sealed class ErrorCategory(override val value: String) : AnalyticsObject() {

        /**
         * Every category shares this key and only the value string tells them apart, so each value
         * must stay unique.
         */
        override val key = "errorCategory"

        @Parcelize
        object Account : ErrorCategory("account")

        @Parcelize
        object Bootstrap : ErrorCategory("bootstrap")

        @Parcelize
        object Cart : ErrorCategory("cart")

        @Parcelize
        object Checkout : ErrorCategory("checkout")

        @Parcelize
        object CommCenter : ErrorCategory("comm center")

        @Parcelize
        object Coupon : ErrorCategory("coupon")

        @Parcelize
        object CreateAccount : ErrorCategory("create account")

        @Parcelize
        object EchoUsageAnalytics : ErrorCategory("echo usage analytics")

        @Parcelize
        object Fulfillment : ErrorCategory("fulfillment")

        /**
         * Inside ErrorCategory this name hides kotlin.collections.List, so code in this scope
         * needing the collection type must qualify it.
         */
        @Parcelize
        object List : ErrorCategory("list")

        @Parcelize
        object MiraklService : ErrorCategory("mirakl service")

        @Parcelize
        object NetworkConnection : ErrorCategory("network connection")
    }
}
