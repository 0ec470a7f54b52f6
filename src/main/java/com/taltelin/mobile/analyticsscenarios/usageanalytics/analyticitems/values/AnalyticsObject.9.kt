package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * The determining object of the category of error message
     */
    sealed class ErrorCategory(override val data: String) : AnalyticsObject() {
        /**
         * Every category shares this one key and differs only in its data string. Renaming an
         * object leaves the paired value unchanged, but editing a string changes the value sent
         * under this key.
         */
        override val key: String = Key.ERROR_CATEGORY

        /**
         * Error occurred in Security Questions
         */
        @Parcelize
        object SecurityQuestions : ErrorCategory("security questions")

        /**
         * Error Category received an error in the Scan, Bag, and Go scenario
         */
        @Parcelize
        object ScanBagGo : ErrorCategory("scan bag go")

        /**
         * Error Category received an error in the Tipping and Rating scenario
         */
        @Parcelize
        object TippingAndRating : ErrorCategory("tipping and rating")

        /**
         * Error Category received an error in the Exchange scenario
         */
        @Parcelize
        object Exchange : ErrorCategory("exchange")

        /**
         * Error Category received an error in the Cashback scenario
         */
        @Parcelize
        object Cashback : ErrorCategory("cashback")

        /**
         * Error Category received an error in the Max Order Quantity scenario
         */
        @Parcelize
        object MaxOrderQuantity : ErrorCategory("max order quantity")

        /**
         * Error Category received an error in the Pickup Checkin scenario
         */
        @Parcelize
        object PickupCheckIn : ErrorCategory("pickup check in")

        /**
         * Error Category received an error in the Cash Out scenario
         */
        @Parcelize
        object CashOut : ErrorCategory("cash out")

        /**
         * Error Category received an error in the Guest Status scenario
         */
        @Parcelize
        object GuestStatus : ErrorCategory("guest status")

        /**
         * Error Category received an error in the Pay Fuel scenario
         */
        @Parcelize
        object TaltelinPayFuel : ErrorCategory("examplemart pay fuel")

        /**
         * Error Category received an error in the Scan Bag go Manual Lookup scenario
         */
        @Parcelize
        object ScanBagGoManualLookup : ErrorCategory("scan bag go - manual lookup")

        /**
         * Error Category received an error in the In-Store scenario
         */
        @Parcelize
        object InStore : ErrorCategory("in-store")

    }
}
