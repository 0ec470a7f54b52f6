package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Parcelable singleton objects that each pass a fixed usage-context label to the base class.
sealed class UsageContext(
    usageContextValue: String
) : KeyValue, Parcelable {
    @Parcelize
    object AddToCart : UsageContext("add to cart")

    @Parcelize
    object AddToList : UsageContext("add to list")

    @Parcelize
    object AddToRegulars : UsageContext("add to regulars")

    /**
     * AddAllToCart1 and AddAllToCart2 are separate cases whose labels differ only by the trailing
     * digit.
     */
    @Parcelize
    object AddAllToCart1 : UsageContext("add all to cart1")

    @Parcelize
    object AddAllToCart2 : UsageContext("add all to cart2")

    @Parcelize
    object AllowSubstitutions : UsageContext("allow substitutions")

    @Parcelize
    object CheckBalance : UsageContext("check balance")

    @Parcelize
    object CheckItem : UsageContext("check item")

    @Parcelize
    object CompleteFlow : UsageContext("complete flow")

    @Parcelize
    object CompleteList : UsageContext("complete list")

    @Parcelize
    object ConfirmModification : UsageContext("confirm modification")

    @Parcelize
    object ContinueCheckout : UsageContext("continue checkout")

    @Parcelize
    object ContinueFlow : UsageContext("continue flow")

    @Parcelize
    object CreateAccount : UsageContext("create account")

    /**
     * Step labels append the digit with no space, e.g. "create account step1", keeping each
     * distinct from plain "create account".
     */
    @Parcelize
    object CreateAccountStep1 : UsageContext("create account step1")

    @Parcelize
    object CreateAccountStep2 : UsageContext("create account step2")

    @Parcelize
    object CreateAccountStep3 : UsageContext("create account step3")

    @Parcelize
    object CreatePin : UsageContext("create pin")

}
