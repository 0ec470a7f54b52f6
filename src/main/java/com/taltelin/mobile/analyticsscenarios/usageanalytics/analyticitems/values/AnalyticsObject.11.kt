package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

// Product tool value and form field name variants, each a parcelable singleton that carries
// its own text value.
sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * The private constructor means the nested objects below are the only product tool values, so
     * a `when` over them can stay exhaustive.
     */
    sealed class ProductToolValue private constructor(
        override val value: String
    ) : AnalyticsObject() {
        /**
         * All product tool values share this key and differ only in value.
         */
        override val key = "productToolValue"

        /**
         * Parcelize on an object reads back the same singleton, so identity checks still hold
         * after parcelling.
         */
        @Parcelize
        object Unavailable : ProductToolValue("unavailable")
        @Parcelize
        object Undeliverable : ProductToolValue("undeliverable")
    }

    sealed class FormFieldName private constructor(
        override val value: String
    ) : AnalyticsObject() {
        /**
         * Every form field name shares this key, and each value is lowercase text with spaces.
         */
        override val key = "formFieldName"

        @Parcelize
        object NewEmailAddress : FormFieldName("new email address")

        @Parcelize
        object CurrentPassword : FormFieldName("current password")

        @Parcelize
        object NewPassword : FormFieldName("new password")

        @Parcelize
        object ConfirmPassword : FormFieldName("confirm password")

        @Parcelize
        object Password : FormFieldName("password")

        @Parcelize
        object FirstName : FormFieldName("first name")

        @Parcelize
        object LastName : FormFieldName("last name")

        @Parcelize
        object Address1 : FormFieldName("address 1")

        @Parcelize
        object Address2 : FormFieldName("address 2")

        @Parcelize
        object City : FormFieldName("city")

        @Parcelize
        object State : FormFieldName("state")

        @Parcelize
        object ZipCode : FormFieldName("zip code")

        @Parcelize
        object HomePhone : FormFieldName("home phone")
    }
}
