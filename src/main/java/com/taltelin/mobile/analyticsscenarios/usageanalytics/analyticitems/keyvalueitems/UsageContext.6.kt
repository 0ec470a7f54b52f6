package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

// Parcelable singleton usage contexts, each bound to a fixed label.
sealed class UsageContext(val label: String): KeyValue, Parcelable {
    @Parcelize
    object ShopRecipe: UsageContext("shop recipe")
    @Parcelize
    object SignIn: UsageContext("sign in")
    @Parcelize
    object SortItems: UsageContext("sort items")
    @Parcelize
    object SortCart: UsageContext("sort cart")
    @Parcelize
    object SortCoupons: UsageContext("sort coupons")
    @Parcelize
    object SortList: UsageContext("sort list")
    @Parcelize
    object SortProducts: UsageContext("sort products")
    @Parcelize
    object StartChat: UsageContext("start chat")
    @Parcelize
    object StartCheckout: UsageContext("start checkout")
    @Parcelize
    object StartFlow: UsageContext("start flow")
    @Parcelize
    object StartLifecycle: UsageContext("start lifecycle")
    @Parcelize
    object StartNavigate: UsageContext("start navigate")
    @Parcelize
    object StoreSearch: UsageContext("store search")
    /**
     * Labels are lowercase words separated by spaces, so the DOB acronym is lowercase too.
     */
    @Parcelize
    object SubmitDOB: UsageContext("submit dob")
    @Parcelize
    object SubmitFeedback: UsageContext("submit feedback")
    @Parcelize
    object SubmitForm: UsageContext("submit form")
    @Parcelize
    object SubmitOrder: UsageContext("submit order")
    @Parcelize
    object SubmitSubPreferences: UsageContext("submit sub preferences")

}
