package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Parcelable singleton objects, each passing its fixed label to the base class constructor.
sealed class UsageContext(private val value: String?) : KeyValue, Parcelable {

    @Parcelize
    object SubmitTip : UsageContext("submit tip")

    @Parcelize
    object SuccessfullySignedIn : UsageContext("successfully signed in")

    @Parcelize
    object SwipeItem : UsageContext("swipe item")

    @Parcelize
    object TakeSurvey : UsageContext("take survey")

    @Parcelize
    object ToggleIt : UsageContext("toggle it")

    @Parcelize
    object ClickToCall : UsageContext("click to call")

    @Parcelize
    object Unenroll : UsageContext("unenroll")

    @Parcelize
    object UpdateApp : UsageContext("update app")

    @Parcelize
    object UpdateExpirationDate : UsageContext("update expiration date")

    @Parcelize
    object UpdateItemAvailability : UsageContext("update item availability")

    @Parcelize
    object UpdateOrder : UsageContext("update order")

    @Parcelize
    object UpdatePreferences : UsageContext("update preferences")

    @Parcelize
    object UseDifferentCard : UsageContext("use different card")

    @Parcelize
    object UserConstraintError : UsageContext("user constraint error")

    @Parcelize
    object VerifyAddress : UsageContext("verify address")

    @Parcelize
    object VideoEvent : UsageContext("video event")

    @Parcelize
    object ViewArticle : UsageContext("view article")

    @Parcelize
    object ViewCart : UsageContext("view cart")
}
