package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Sealed, so a when over these items is exhaustive only while it covers every subtype; adding an
 * item makes such whens fail to compile.
 */
sealed class AnalyticsObject constructor(value: String) : KeyValue, Parcelable {

    /*
     * Account-related analytics items.
     */
    sealed class AccountSection(value: String) : AnalyticsObject(value) {
        @Parcelize
        data class CommunityRewards(val status: CommunityRewardsStatus) :
            AccountSection("community rewards")

        @Parcelize
        data class BiometricAuthentication(val biometricAuthentication: Boolean) :
            AccountSection("biometric authentication")

        @Parcelize
        data class EmailPreferences(val preferences: List<EmailPreference>) :
            AccountSection("email preferences")

        @Parcelize
        data class ItemCouponReminder(val itemCouponReminder: Boolean) :
            AccountSection("item coupon reminder")

        @Parcelize
        data class PersonalInformation(
            val formFieldName: PersonalInformationFormFieldName,
            val updateType: UpdateType
        ) : AccountSection("personal information")

        @Parcelize
        object OrderUpdatesPreferences : AccountSection("order updates preferences")

        @Parcelize
        object MessageCenterPreferences : AccountSection("message center preferences")

        @Parcelize
        object MyStore : AccountSection("my store")
    }
}
