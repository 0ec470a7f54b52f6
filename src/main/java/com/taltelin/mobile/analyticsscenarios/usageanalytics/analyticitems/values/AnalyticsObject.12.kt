package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Every subtype is Parcelable so these values can travel in a Bundle or Intent; each pairs a key
 * with the string value that gets reported.
 */
sealed class AnalyticsObject : Parcelable, KeyValue {

    sealed class FormFieldName(override val value : String) : AnalyticsObject() {
        @Parcelize
        object MobilePhone : FormFieldName("mobile phone")

        @Parcelize
        object PhoneNumber : FormFieldName("phone number")

        @Parcelize
        object PlusCard : FormFieldName("plus card")

        @Parcelize
        object AltId : FormFieldName("alt id")

        /**
         * Parcelize writes only primary-constructor properties, so field is what survives
         * parcelling, and it becomes the reported value unchanged.
         */
        @Parcelize
        class Custom(private val field: String) : FormFieldName(field)
    }

    sealed class FormName(override val value: String) : AnalyticsObject() {
        /**
         * All form names share this one key; only value tells them apart.
         */
        override val key: String
            get() = "formName"

        @Parcelize
        object AccountInformation : FormName("account summary-account information")

        @Parcelize
        object PersonalInformation : FormName("account summary-personal information")

        @Parcelize
        object PlusCard : FormName("add card-plus card")

        @Parcelize
        object AltId : FormName("add card-alt id")

        @Parcelize
        object CreateAccount : FormName("create account")
    }

    sealed class DeliveryService(
        override val value: String
    ) : AnalyticsObject() {
        override val key: String
            get() = "deliveryService"

        @Parcelize
        object HomeDelivery : DeliveryService("homedelivery")

        @Parcelize
        object Instacart : DeliveryService("instacartdelivery")

        @Parcelize
        object OtherPartner : DeliveryService("other partner")

        @Parcelize
        object Ocado : DeliveryService("ocado")

        @Parcelize
        object Store : DeliveryService("store")
    }
}
