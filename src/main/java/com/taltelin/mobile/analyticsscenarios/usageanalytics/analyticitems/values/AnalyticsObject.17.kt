package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Base for analytics values, each a parcelable key-value pair.
 */
sealed class AnalyticsObject : KeyValue, Parcelable {
    /**
     * Values for the surveyName key.
     */
    sealed class SurveyName(override val value: String): AnalyticsObject() {
        /**
         * The key is a getter, not a constructor argument, so every survey name reports
         * "surveyName" and only each subclass's own fields are parceled. ShareFeedback keeps the
         * value "share feedback" for every surveyVersion; the version is carried beside the value,
         * not inside it.
         */
        override val key: String
            get() = "surveyName"

        /**
         * "wyzerr substitutions"
         */
        @Parcelize
        object Wyzer: SurveyName("wyzerr substitutions")

        /**
         * "taltelin ar app test survey"
         */
        @Parcelize
        object TaltelinARAppTestSurvey: SurveyName("taltelin ar app test survey")

        /**
         * "taltelin pay survey"
         */
        @Parcelize
        object TaltelinPaySurvey: SurveyName("taltelin pay survey")

        /**
         * "taltelin pay fuel survey"
         */
        @Parcelize
        object TaltelinPayFuelSurvey: SurveyName("taltelin pay fuel survey")

        /**
         * "scan bag go survey"
         */
        @Parcelize
        object ScanBagGoSurvey : SurveyName("scan bag go survey")

        /**
         * "share feedback"
         *
         * @param surveyVersion Version of the survey
         */
        @Parcelize
        data class ShareFeedback(val surveyVersion: String): SurveyName("share feedback")
    }

    /**
     * Values for the surveyFeedback key.
     */
    sealed class SurveyFeedback(override val value: String): AnalyticsObject() {
        /**
         * Positive and Negative share this key and differ only in value.
         */
        override val key: String
            get() = "surveyFeedback"

        /**
         * "positive"
         */
        @Parcelize
        object Positive: SurveyFeedback("positive")

        /**
         * "negative"
         */
        @Parcelize
        object Negative: SurveyFeedback("negative")
    }

    /**
     * Values for the accountSection key.
     */
    sealed class AccountSection(override val value: String): AnalyticsObject() {
        /**
         * The value is fixed per subclass. AddressBook(3) and AddressBook(0) both send "address
         * book", and the count or the advertising flag travels only in the data class field.
         */
        override val key: String
            get() = "accountSection"

        /**
         * "address book"
         *
         * @param numberOfAddresses The number of addresses in the address book
         */
        @Parcelize
        data class AddressBook(val numberOfAddresses: Int): AccountSection("address book")

        /**
         * "account information"
         */
        @Parcelize
        object AccountInformation: AccountSection("account information")

        /**
         * "advertising preferences"
         *
         * @param advertisingPreferences The state of advertising preferences for the account
         */
        @Parcelize
        data class AdvertisingPreferences(val advertisingPreferences: Boolean): AccountSection("advertising preferences")

        /**
         * "alt id"
         */
        @Parcelize
        object AltId: AccountSection("alt id")
    }
}
