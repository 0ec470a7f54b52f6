package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Reason-for-comment and alert-type variants, each carrying a fixed string value and key.
public sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class ReasonForComment(override val value: String) : AnalyticsObject() {

        /**
         * All reasons share this one key and differ only in value, so each value string must stay
         * distinct and is reported exactly as written, in lowercase.
         */
        override val key: String
            get() = "reasonForComment"

        @Parcelize
        object StoreExperience : ReasonForComment("store experience")

        @Parcelize
        object FuelDiscount : ReasonForComment("fuel discount")

        @Parcelize
        object ShoppersCard : ReasonForComment("shoppers card")

        @Parcelize
        object DigitalCoupon : ReasonForComment("digital coupon")

        @Parcelize
        object ProductComment : ReasonForComment("product comment")

        @Parcelize
        object PolicyInquiry : ReasonForComment("policy inquiry")

        @Parcelize
        object PharmacyInquiry : ReasonForComment("pharmacy inquiry")

        @Parcelize
        object WebsiteComment : ReasonForComment("website comment")

        @Parcelize
        object MobileApp : ReasonForComment("mobile app")

        @Parcelize
        object FredMeyerDirect : ReasonForComment("fred meyer direct")

        @Parcelize
        object FredMeyerGiftRegistry : ReasonForComment("fred meyer gift registry")

        @Parcelize
        object FredMeyerRewards : ReasonForComment("fred meyer rewards")

        @Parcelize
        object FallFlavorInquiry : ReasonForComment("fall flavor inquiry")

        @Parcelize
        object Other : ReasonForComment("other")
    }

    sealed class AlertType(override val value: String) : AnalyticsObject() {

        /**
         * Every AlertType subtype reports under "alertType", and like ReasonForComment it must
         * also provide a Parcelable implementation.
         */
        override val key: String
            get() = "alertType"
    }

}
