package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * This sealed class holds usage analytics objects which are of any type & only a part of an event
 */
sealed class AnalyticsObject : KeyValue, Parcelable {
    /**
     * the different email preference categories
     */
    sealed class EmailPreferencesCategory(override val value: String) : AnalyticsObject() {
        /**
         * Every category shares this one key, so only the value below tells the objects apart.
         */
        override val key = ""

        /**
         * Each case is an object with no fields, so parcelling it writes no state of its own.
         */
        @Parcelize
        object SpecialsAndPromotions : EmailPreferencesCategory("specials and promotions")

        @Parcelize
        object WeeklyAd : EmailPreferencesCategory("weekly ad")

        @Parcelize
        object MonthlyNewsletter : EmailPreferencesCategory("monthly newsletter")
    }

    /**
     * the form fields found on a form that requests input for a personal info
     * object (e.g. update plus card number, alt id etc)
     */
    sealed class PersonalInformationFormFieldName(override val value: String) : AnalyticsObject() {
        /**
         * As with the email categories, all field names share one key and differ only by value.
         */
        override val key = ""

        @Parcelize
        object PlusCardNumber : PersonalInformationFormFieldName("plus card number")

        @Parcelize
        object AltId : PersonalInformationFormFieldName("alt id")

        @Parcelize
        object Name : PersonalInformationFormFieldName("name")

        @Parcelize
        object Address : PersonalInformationFormFieldName("address")

        @Parcelize
        object HomePhone : PersonalInformationFormFieldName("home phone")

        @Parcelize
        object MobilePhone : PersonalInformationFormFieldName("mobile phone")

        @Parcelize
        object EmailAddress : PersonalInformationFormFieldName("email address")
    }

    /**
     * corresponds to the actions used to update (add, edit, delete) records
     */
    sealed class UpdateType(override val value: String) : AnalyticsObject() {
        /**
         * Add, Edit and Delete share this key too, so only their value strings distinguish them.
         */
        override val key = ""

        @Parcelize
        object Add : UpdateType("add")

        @Parcelize
        object Edit : UpdateType("edit")

        @Parcelize
        object Delete : UpdateType("delete")
    }
}
