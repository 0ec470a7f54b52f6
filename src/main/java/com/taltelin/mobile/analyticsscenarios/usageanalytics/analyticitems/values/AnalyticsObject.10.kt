package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Each family shares one fixed key, and each subtype supplies the value string paired with it.
 */
sealed class AnalyticsObject : KeyValue, Parcelable {

    sealed class FilterSource(override val value: String) : AnalyticsObject() {

        @Parcelize
        object WeeklyAd : FilterSource("weekly ad")

        @Parcelize
        object Coupons : FilterSource("coupons")

        @Parcelize
        object WeeklyItems : FilterSource("weekly items")

        @Parcelize
        object InternalSearch : FilterSource("internal search")

        override val key: String
            get() = "filterSource"
    }

    sealed class SearchType(override val value: String) : AnalyticsObject() {

        @Parcelize
        object Natural : SearchType("natural")

        @Parcelize
        object Historical : SearchType("historical")

        @Parcelize
        object Predictive : SearchType("predictive")

        @Parcelize
        object Redirect : SearchType("redirect")

        @Parcelize
        object Scan : SearchType("scan")

        @Parcelize
        object CouponSearch : SearchType("coupon search")

        @Parcelize
        object MktgAttribute : SearchType("mktg attribute")

        @Parcelize
        object List : SearchType("list")
        override val key: String
            get() = "searchType"
    }

    sealed class Index(override val value: String) : AnalyticsObject() {

        @Parcelize
        object AddAll : Index("addall")

        /**
         * The reported value is the decimal form of index, for example Value(12) reports "12".
         */
        @Parcelize
        class Value(val index: Int) : Index(index.toString())

        /**
         * Two Index instances are equal when their value strings match, so two separate Value(3)
         * objects compare equal; hashCode below hashes the same string to stay consistent with
         * this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Index) {
                return false
            }

            return (value == other.value)
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override val key: String
            get() = "itemIndex"
    }
}
