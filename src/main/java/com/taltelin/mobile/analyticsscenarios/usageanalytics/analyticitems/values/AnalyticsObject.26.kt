package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Suppress("unused")
sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class TipChange(override val value: String) : AnalyticsObject() {
        override val key: String = "tipChange"
        @Parcelize object Increase : TipChange("increase")
        @Parcelize object Decrease : TipChange("decrease")
        /**
         * Same text as ModifiedTipAmount.TipNotModified, but sent under the tipChange key.
         */
        @Parcelize object TipNotModified : TipChange("tip not modified")
    }

    sealed class OriginalTipAmount (override val value: Double) : AnalyticsObject() {
        override val key = "originalTipAmount"
        @Parcelize data class PriorTip(val amount: Double) : OriginalTipAmount(amount)
        /**
         * Sends 0.0, so by key and value alone it matches PriorTip(0.0).
         */
        @Parcelize object NoPriorTip : OriginalTipAmount(0.0)
    }

    /**
     * Any because TipModified sends a Double and TipNotModified a String, so readers of value must
     * handle both.
     */
    sealed class ModifiedTipAmount(override val value: Any) : AnalyticsObject() {
        override val key = "modifiedTipAmount"
        @Parcelize data class TipModified(val amount: Double) : ModifiedTipAmount(amount)
        @Parcelize object TipNotModified : ModifiedTipAmount("tip not modified")
    }

    /**
     * Ratings are sent as text labels such as "3 stars", not as numbers.
     */
    sealed class ExperienceRating(override val value: String) : AnalyticsObject() {
        override val key: String = "experienceRating"
        @Parcelize object OneStar : ExperienceRating("1 star")
        @Parcelize object TwoStars : ExperienceRating("2 stars")
        @Parcelize object ThreeStars : ExperienceRating("3 stars")
        @Parcelize object FourStars : ExperienceRating("4 stars")
        @Parcelize object FiveStars : ExperienceRating("5 stars")
    }

}
