package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Parcelable usage context values, each reported under the "usageContext" key
// with a fixed label.
sealed class UsageContext(
    override val value: String
) : KeyValue, Parcelable {
    /**
     * Every entry reports under this same key, so entries are told apart only by their value
     * label.
     */
    override val key: String = "usageContext"

    @Parcelize
    object ABTest : UsageContext(value = "ab test")

    @Parcelize
    object AcceptAndContinue : UsageContext(value = "accept and continue")

    @Parcelize
    object AcceptChanges : UsageContext(value = "accept changes")

    @Parcelize
    object AccountCreated : UsageContext(value = "account created")

    @Parcelize
    object AddAScriptContinue : UsageContext(value = "addascript continue")

    @Parcelize
    object AddAScriptStart : UsageContext(value = "addascript start")

    @Parcelize
    object AddAScriptSubmit : UsageContext(value = "addascript submit")

    @Parcelize
    object AddBillingAddress : UsageContext(value = "add billing address")

    @Parcelize
    object AddCard : UsageContext(value = "add card")

    @Parcelize
    object AddItemsToList : UsageContext(value = "add items to list")

    @Parcelize
    object AddItemsToListFromCart : UsageContext(value = "add items to list from cart")

    @Parcelize
    object AddItemsToListFromRegulars : UsageContext(value = "add items to list from regulars")

    @Parcelize
    object AddNewList : UsageContext(value = "add new list")

    @Parcelize
    object AddPromoCode : UsageContext(value = "add promo code")

    @Parcelize
    object AddSpecialInstructions : UsageContext(value = "add special instructions")

    @Parcelize
    object AddToCalendar : UsageContext(value = "add to calendar")

    /**
     * Equality compares only the label, not the subclass, so two entries given the same value
     * would compare equal; keep labels unique.
     */
    override fun equals(other: Any?): Boolean {
        return other is UsageContext &&
                value == other.value
    }
}
