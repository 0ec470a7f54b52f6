package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Each nested group fixes one key, and each object inside it fixes one value, so a leaf always
 * supplies a complete key/value pair.
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class RememberMe(override val value: String) : AnalyticsObject() {
        /**
         * The key is "toolValue", not a name derived from RememberMe. The values keep the space in
         * "remember me".
         */
        override val key: String = "toolValue"

        @Parcelize
        object True : RememberMe("remember me_true")
        @Parcelize
        object False : RememberMe("remember me_false")
    }

    sealed class EnrollmentStatus(override val value: String) : AnalyticsObject() {
        override val key: String = "enrollmentStatus"

        @Parcelize
        object Enrolled : EnrollmentStatus("enrolled")
        @Parcelize
        object NeverEnrolled : EnrollmentStatus("never enrolled")
        @Parcelize
        object PreviouslyEnrolled : EnrollmentStatus("previously enrolled")
    }

    sealed class ContinuePhoneType(override val value: String) : AnalyticsObject() {
        override val key: String = "phoneType"

        @Parcelize
        object VerifyExistingPhone : ContinuePhoneType("verify existing phone number")
        @Parcelize
        object VerifyUpdatedPhone : ContinuePhoneType("verify updated phone number")
        @Parcelize
        object VerifyNewPhone : ContinuePhoneType("verify new phone number")
        /**
         * Unlike its siblings, this value names a prompt rather than a "verify ..." phrase.
         */
        @Parcelize
        object VerifyDeletePhone : ContinuePhoneType("delete phone prompt")
    }

    sealed class NumberType(override val value: String) : AnalyticsObject() {
        override val key: String = "numberType"

        @Parcelize
        object AltId : NumberType("alt id")
        @Parcelize
        object CardNumber : NumberType("card number")
    }

    sealed class EventType(override val value: String) : AnalyticsObject() {
        override val key: String = "eventType"

        @Parcelize
        object Add2Cart : EventType("add2cart")
        @Parcelize
        object Click : EventType("click")
        @Parcelize
        object Query : EventType("query")
    }

}
