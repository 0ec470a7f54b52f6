package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.annotation.SuppressLint
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Parcelable singleton usage contexts; each passes its display text to the superclass.
@SuppressLint("ParcelCreator")
sealed class UsageContext(val name: String) : KeyValue, Parcelable {
    @Parcelize
    object LoadCashBackDeal : UsageContext("load cash back deal")

    @Parcelize
    object LoadCoupon : UsageContext("load coupon")

    @Parcelize
    object LogError : UsageContext("log error")

    @Parcelize
    object LogLocation : UsageContext("log location")

    @Parcelize
    object MakeAGoodImpression :
        UsageContext("make a good impression")

    @Parcelize
    object MessageCenterNotification :
        UsageContext("message center notification")

    @Parcelize
    object ModifyOrder : UsageContext("modify order")

    @Parcelize
    object NetworkConnectionError :
        UsageContext("network connection error")

    @Parcelize
    object NonCustomerFacingServiceError :
        UsageContext("non customer facing service error")

    @Parcelize
    object OrganizationSearch :
        UsageContext("organization search")

    @Parcelize
    object Print : UsageContext("print")

    @Parcelize
    object RemoveAlcohol : UsageContext("remove alcohol")

    @Parcelize
    object RemoveAndContinue : UsageContext("remove and continue")

    @Parcelize
    object RemoveIt : UsageContext("remove it")

    @Parcelize
    object RemoveScript : UsageContext("remove script")

    @Parcelize
    object ReuseList : UsageContext("reuse list")

    @Parcelize
    object SaveRecipe : UsageContext("save recipe")
}
