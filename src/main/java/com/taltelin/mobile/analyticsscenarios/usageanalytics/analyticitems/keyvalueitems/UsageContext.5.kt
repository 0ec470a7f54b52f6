package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Sealed, so every context is one of the objects in this file, and a `when` over UsageContext can
 * be exhaustive. Each object passes a fixed lowercase, space-separated label to the private
 * constructor value.
 */
sealed class UsageContext(
    private val context: String
) : KeyValue, Parcelable {

    @Parcelize
    object ScanItem : UsageContext("scan item")

    @Parcelize
    object ScanWeeklyAd : UsageContext("scan weekly ad")

    @Parcelize
    object Search : UsageContext("search")

    @Parcelize
    object SeeMoreResults : UsageContext("see more results")

    @Parcelize
    object SelectAd : UsageContext("select ad")

    @Parcelize
    object SelectCategory : UsageContext("select category")

    @Parcelize
    object SelectDate : UsageContext("select date")

    @Parcelize
    object SelectModality : UsageContext("select modality")

    @Parcelize
    object SelectPayment : UsageContext("select payment")

    @Parcelize
    object SelectPrize : UsageContext("select prize")

    @Parcelize
    object SelectProductModality : UsageContext("select product modality")

    @Parcelize
    object SelectStore : UsageContext("select store")

    @Parcelize
    object SelectTimeslot : UsageContext("select timeslot")

    @Parcelize
    object SetUpTaltelinPay : UsageContext("set up taltelin pay")

    @Parcelize
    object SendEmail : UsageContext("send email")

    @Parcelize
    object ShareCart : UsageContext("share cart")

    @Parcelize
    object ShareItem : UsageContext("share item")

    @Parcelize
    object ShareList : UsageContext("share list")
}
