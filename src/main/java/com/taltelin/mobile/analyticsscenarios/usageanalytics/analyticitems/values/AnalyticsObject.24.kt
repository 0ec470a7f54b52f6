package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * The private constructor means only the nested sealed groups can extend this. Each group fixes
 * one key.
 */
abstract class AnalyticsObject private constructor() : KeyValue, Parcelable {

    sealed class ABActionValue(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "abActionValue"

        @Parcelize
        object FirstImpression : ABActionValue("first impression")

        @Parcelize
        object SecondImpression : ABActionValue("second impression")

        @Parcelize
        data class CustomValue(val stringValue: String) : ABActionValue(stringValue)
    }

    sealed class ViewStatus(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "viewStatus"
        @Parcelize
        object Start : ViewStatus("start")

        @Parcelize
        data class End(val viewDuration: Int) : ViewStatus("end")
    }

    sealed class CompletePhoneType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "phoneType"

        @Parcelize
        object CompleteExistingPhone : CompletePhoneType("complete existing phone")

        @Parcelize
        object CompleteUpdatedPhone : CompletePhoneType("complete updated phone")

        @Parcelize
        object CompleteNewPhone : CompletePhoneType("complete new phone")

        @Parcelize
        object CompleteDeletePhone : CompletePhoneType("complete delete phone")
    }

    sealed class StartFlowVerifyPhone(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "phoneNumberExists"

        @Parcelize
        object PhoneNumberExists : StartFlowVerifyPhone("phone number exists")

        @Parcelize
        object VerifiedPhoneNumberExists : StartFlowVerifyPhone("verified phone number exists")

        @Parcelize
        object PhoneNumberNotExists : StartFlowVerifyPhone("phone number doesn't exist")
    }

}
