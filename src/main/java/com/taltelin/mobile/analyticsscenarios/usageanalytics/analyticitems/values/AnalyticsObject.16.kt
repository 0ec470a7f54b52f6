package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Analytics key/value pairs; each nested type fixes the key and each
// parcelable singleton object fixes the value.
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * Each object fixes its value in its superclass call, so changing a string changes what is
     * reported under this key.
     */
    sealed class PaymentMethod(override val value: String) : AnalyticsObject() {
        /**
         * A getter rather than a constructor property, so every subtype shares one key without
         * passing it.
         */
        override val key: String
            get() = "paymentMethod"

        @Parcelize
        object GooglePay : PaymentMethod("google pay")

        @Parcelize
        object ApplePay : PaymentMethod("apple pay")

        @Parcelize
        object ChasePay : PaymentMethod("chase pay")

        @Parcelize
        object PayPal : PaymentMethod("paypal")

        @Parcelize
        object CreditCard : PaymentMethod("credit card")

        @Parcelize
        object EBT : PaymentMethod("ebt")

        @Parcelize
        object PayAtStore : PaymentMethod("pay at store")

        @Parcelize
        object PayAtKiosk : PaymentMethod("pay at kiosk")
    }

    /**
     * Same pattern as PaymentMethod: one shared key, one fixed value per object.
     */
    sealed class SubStatus(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "subStatus"

        @Parcelize
        object Accepted : SubStatus("accepted")

        @Parcelize
        object Rejected : SubStatus("rejected")
    }
}
