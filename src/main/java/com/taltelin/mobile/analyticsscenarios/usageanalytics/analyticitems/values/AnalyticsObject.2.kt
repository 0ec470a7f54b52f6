package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Each sealed group fixes one key, and its objects supply only the value. Parcelable lets these
 * objects travel through Bundles and Intents.
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class PatientIdentity(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "patientIdentity"

        @Parcelize
        object Self : PatientIdentity("self")

        @Parcelize
        object OtherAdult : PatientIdentity("other adult")

        @Parcelize
        object Child : PatientIdentity("child")

        @Parcelize
        object Pet : PatientIdentity("pet")
    }

    sealed class CardType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "cardType"

        @Parcelize
        object PlusCard : CardType("plus card")

        @Parcelize
        object VirtualCard : CardType("virtual card")
    }

    /**
     * Uses the same "cardType" key as CardType, and both PlusCard objects send "plus card", so
     * those two produce identical key-value pairs and can only be told apart by their Kotlin type.
     */
    sealed class CreateAccountCardType(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "cardType"

        @Parcelize
        object PlusCard : CreateAccountCardType("plus card")

        @Parcelize
        object AltIdCard : CreateAccountCardType("alt id card")

        @Parcelize
        object DigitalCard : CreateAccountCardType("digital card")

        /**
         * To be removed after DCPEXP-23990 is complete. Use NonCustomerFacingServiceErrorScenario instead
         */
        @Deprecated("To be removed after DCPEXP-23990 is complete. Use NonCustomerFacingServiceErrorScenario instead")
        @Parcelize
        object NoCard : CreateAccountCardType("no card")
    }

    sealed class QuickList(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "quickList"

        @Parcelize
        object CreateNewList : QuickList("create new list")

        @Parcelize
        object CreateListFromCart : QuickList("create list from cart")
    }

    /**
     * The key is "toolValue", not a name derived from the class.
     */
    sealed class CheckBalanceToolValue(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "toolValue"

        @Parcelize
        object Manual : CheckBalanceToolValue("manual")

        @Parcelize
        object Scan : CheckBalanceToolValue("scan")
    }
}
