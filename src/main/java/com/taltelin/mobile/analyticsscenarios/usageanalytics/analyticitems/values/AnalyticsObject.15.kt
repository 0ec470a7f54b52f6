package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Analytics object value.
 */
sealed class AnalyticsObject : Parcelable, KeyValue {

    /**
     * Sort items event type.
     *
     * @property value the string value.
     */
    sealed class SortItemsEventType(override val value: String) : AnalyticsObject() {

        /**
         * Sort items event type - cart.
         */
        @Parcelize
        object Cart : SortItemsEventType("cart")

        /**
         * Sort items event type - list.
         */
        @Parcelize
        object List : SortItemsEventType("list")

        /**
         * Sort items event type - coupons.
         */
        @Parcelize
        object Coupons : SortItemsEventType("coupons")

        /**
         * Sort items event type - weekly ad.
         */
        @Parcelize
        object WeeklyAd : SortItemsEventType("weekly ad")

        /**
         * Every sort event type shares this one key, so the subtype is carried only by value, e.g.
         * WeeklyAd gives "weekly ad".
         */
        override val key: String
            get() = ""
    }

    /**
     * Search term.
     *
     * @property value searchText value.
     */
    sealed class SearchTerm(override val value: String) : AnalyticsObject() {

        /**
         * Search term - value searchText.
         *
         * @property text the string text.
         */
        @Parcelize
        class SearchText(private val text: String) : SearchTerm(text)

        /**
         * Search term - value geolocation.
         */
        @Parcelize
        object Geolocation : SearchTerm("geolocation")

        /**
         * Same key as StoreSearchTerm, so a key/value pair alone cannot tell product search from
         * store search. Text is not checked: SearchText("geolocation") yields the same pair as
         * Geolocation.
         */
        override val key: String
            get() = "searchTerm"
    }

    /**
     * Store search term.
     *
     * @property value searchText value.
     */
    sealed class StoreSearchTerm(override val value: String) : AnalyticsObject() {

        /**
         * Store search term - value searchText.
         *
         * @property text the string text.
         */
        @Parcelize
        class SearchText(private val text: String) : StoreSearchTerm(text)

        /**
         * Store search term - value geolocation.
         */
        @Parcelize
        object Geolocation : StoreSearchTerm("geolocation")

        /**
         * Store search term - value search this area.
         */
        @Parcelize
        object SearchThisArea : StoreSearchTerm("search this area")

        /**
         * Shares "searchTerm" with SearchTerm; only the sealed class separates them.
         * SearchText("search this area") matches SearchThisArea exactly.
         */
        override val key: String
            get() = "searchTerm"
    }

    /**
     * Feedback.
     *
     * @property value the string value.
     */
    sealed class Feedback(override val value: String) : AnalyticsObject() {

        /**
         * Feedback - out of stock.
         */
        @Parcelize
        object OutOfStock : Feedback("feedback_item was out of stock")

        /**
         * Feedback - different location.
         */
        @Parcelize
        object DifferentLocation : Feedback("feedback_item was in a different location")

        /**
         * Feedback - no longer carries.
         */
        @Parcelize
        object NoLongerCarries : Feedback("feedback_store no longer carries")

        /**
         * Feedback - experience.
         */
        @Parcelize
        object Experience : Feedback("feedback_store experience")

        /**
         * Feedback - website or app.
         */
        @Parcelize
        object WebsiteOrApp : Feedback("feedback_website or mobile app")

        /**
         * Feedback - other.
         */
        @Parcelize
        object Other : Feedback("feedback_other")

        /**
         * All feedback values carry the "feedback_" prefix under this key, e.g. Other gives key
         * "toolValue", value "feedback_other". New reasons should keep that prefix to match.
         */
        override val key: String
            get() = "toolValue"
    }
}
