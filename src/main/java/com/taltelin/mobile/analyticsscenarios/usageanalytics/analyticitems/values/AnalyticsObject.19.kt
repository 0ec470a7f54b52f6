package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class AccountSection(label: String) : AnalyticsObject() {

        @Parcelize
        object PlusCard : AccountSection(PLUS_CARD)

        @Parcelize
        data class PharmacyAndWellness(val numberOfRx: Int) : AccountSection(PHARMACY_AND_WELLNESS)

        @Parcelize
        data class SmsPreferences(
            val smsPreferences: Boolean,
            val smsPreferencesType: SmsPreferencesType
        ) : AccountSection(SMS_PREFERENCES)

        @Parcelize
        data class PushPreferences(val pushPreferences: Boolean) : AccountSection(PUSH_PREFERENCES)

        /**
         * Only the label reaches value and key. Fields of the data subclasses, such as numberOfRx
         * or pushPreferences, never appear in either.
         */
        override val value: String = label
        override val key: String = ACCOUNT_MAIN_PAGE_VALUE_KEY
        /**
         * Data subclasses still generate their own toString because this override is not final.
         * Only the object PlusCard prints as its bare label.
         */
        override fun toString(): String = value
        companion object {
            private const val ACCOUNT_MAIN_PAGE_VALUE_KEY = "value"
            private const val PHARMACY_AND_WELLNESS = "pharmacy and wellness"
            private const val PLUS_CARD = "plus card"
            private const val PUSH_PREFERENCES = "push preferences"
            private const val SMS_PREFERENCES = "sms preferences"
        }
    }

    /**
     * Each status object carries a fixed description under the same key.
     */
    sealed class CommunityRewardsStatus(override val value: String) : AnalyticsObject() {
        override val key: String = "communityRewardsStatus"

        @Parcelize
        object NotEnrolledNoHistory : CommunityRewardsStatus("not enrolled and has no donation history")

        @Parcelize
        object NotEnrolledHistory : CommunityRewardsStatus("not enrolled and has donation history")

        @Parcelize
        object EnrolledNoHistory : CommunityRewardsStatus("enrolled and has no donation history")

        @Parcelize
        object EnrolledHistory : CommunityRewardsStatus("enrolled and has donation history")
    }

    @Parcelize
    data class EmailPreference(
        val emailPreferences: Boolean,
        val category: EmailPreferencesCategory
    ) : AnalyticsObject() {

        /**
         * A getter, so the map is rebuilt on every read. It holds category.value rather than the
         * category object itself.
         */
        override val value: Map<String, Any>
            get() = mapOf(
                "emailPreferences" to emailPreferences,
                "emailPreferencesCategory" to category.value
            )

        override val key: String = ""
    }
}
