package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Class representation of usage analytic data point.
 */
sealed class UsageContext(override val key: String, override val value: Any? = null) : KeyValue,
    Parcelable {

    /**
     * Each entry passes only a key, so its value stays null. The key string is what identifies the
     * data point, so renaming an object leaves the data unchanged but editing its string does not.
     */
    @Parcelize
    object CreateMyPin : UsageContext("create my pin")
    @Parcelize
    object DeclineSubstitutions : UsageContext("decline substitutions")
    @Parcelize
    object EnterInStore : UsageContext("enter in store")
    @Parcelize
    object ExitApp : UsageContext("exit app")
    @Parcelize
    object ExitInStore : UsageContext("exit in store")
    @Parcelize
    object FindNewItem : UsageContext("find new item")
    @Parcelize
    object FinishTutorial : UsageContext("finish tutorial")
    @Parcelize
    object FulfillmentSelected : UsageContext("fulfillment selected")
    @Parcelize
    object EditCard : UsageContext("edit card")

    /**
     * Keys are lowercase words joined by spaces. A new entry should keep that form and use a key
     * that no other entry uses, or the two would be indistinguishable.
     */
    @Parcelize
    object ESpotClick : UsageContext("espot click")
    @Parcelize
    object FilterItems : UsageContext("filter items")
    @Parcelize
    object FilterAndSort : UsageContext("filter and sort")

    @Parcelize
    object CustomerFacingServiceError : UsageContext("customer facing service error")
    @Parcelize
    object DisplayAlert : UsageContext("display alert")
    @Parcelize
    object Error : UsageContext("error")
    @Parcelize
    object FormFieldAbandonment : UsageContext("form field abandonment")

    @Parcelize
    object EngageModalityDrawer : UsageContext("engage modality drawer")
    @Parcelize
    object Enroll : UsageContext("enroll")

}
