/*
 * Fixed component labels, all reported under one shared key. Each object carries its label as
 * value and is Parcelable, so it can travel in a Bundle or Intent.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * The component of a page where an analytic is tracked, reported under the "componentName" key.
 * Labels are lowercase words separated by spaces.
 */
sealed class ComponentName(override val value: String) : KeyValue, Parcelable {
    /**
     * Declared once in the base, so every object reports under the same key and only value differs
     * between objects.
     */
    override val key: String = "componentName"

    @Parcelize
    object AccountSummary : ComponentName("account summary")

    @Parcelize
    object CreateAccount : ComponentName("create account")

    /**
     * The label has no apostrophe; values are sent exactly as written.
     */
    @Parcelize
    object CantFindItem : ComponentName("cant find item")

    @Parcelize
    object Coupons : ComponentName("coupons")

    @Parcelize
    object NutritionInsight : ComponentName("nutrition insight")

    @Parcelize
    object NutritionRating : ComponentName("nutrition rating")

    @Parcelize
    object OutOfStockProduct : ComponentName("out of stock product")

    @Parcelize
    object ProfileCompletion : ComponentName("profile completion")

    @Parcelize
    object RequestExchange : ComponentName("request exchange")

    @Parcelize
    object SaleItems : ComponentName("sale items")

    @Parcelize
    object Savings : ComponentName("savings")

    @Parcelize
    object Substitutions : ComponentName("substitutions")

    @Parcelize
    object SuggestedForYou : ComponentName("suggested for you")

    @Parcelize
    object WeeklyAd : ComponentName("weekly ad")
}
