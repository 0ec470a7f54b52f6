package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * Nested Class for organizing the various SMS Preferences Types.
     */
    sealed class SmsPreferencesType constructor(
        override val value: String
    ) : AnalyticsObject() {
        /**
         * The string passed here, not the object name, is the value exposed through KeyValue.
         * Renaming the object leaves it unchanged.
         */
        @Parcelize
        object OrderUpdates : SmsPreferencesType("order updates")

        /**
         * Unlike the other groups, this group overrides key with an empty string.
         */
        @Parcelize
        object SpecialsAndPromotions : SmsPreferencesType("specials and promotions")

        /** Key that stays constant for all implementations */
        override val key: String = ""
    }

    /**
     * Nested Class for organizing the various StoreChange Types.
     */
    sealed class StoreChangeType : AnalyticsObject() {

        /** Value for Pickup */
        @Parcelize
        object Pickup : StoreChangeType() {
            /**
             * This constructor takes no value, so each object overrides value itself. A new
             * subtype must do the same.
             */
            override val value: String = "shopping context pickup"
        }

        /** Value for Delivery */
        @Parcelize
        object Delivery : StoreChangeType() {
            override val value: String = "shopping context delivery"
        }

        /** Value for Shipping */
        @Parcelize
        object Shipping : StoreChangeType() {
            override val value: String = "shopping context shipping"
        }

        /** Value for Preferred store */
        @Parcelize
        object Preferred : StoreChangeType() {
            override val value: String = "preferred"
        }

        /** Key that stays constant for all implementations */
        override val key: String = "storeChangeType"
    }

    /**
     * Nested Class for organizing the various OrderStatus Types.
     */
    sealed class OrderStatus constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Value for Pending order status */
        @Parcelize
        object Pending : OrderStatus("pending")

        /** Value for Completed order status */
        @Parcelize
        object Completed : OrderStatus("completed")

        /** Value for Cancelled order status */
        @Parcelize
        object Cancelled : OrderStatus("cancelled")

        /** Key that stays constant for all implementations */
        override val key: String = "orderStatus"
    }

    /**
     * Nested Class for organizing the various InfoViewed Types.
     */
    sealed class InfoViewed constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Value for Nutrition info */
        @Parcelize
        object Nutrition : InfoViewed("nutrition")

        /** Value for Romance info */
        @Parcelize
        object Romance : InfoViewed("romance")

        /** Key that stays constant for all implementations */
        override val key: String = "infoViewed"
    }

    /**
     * Nested Class for organizing the various Store Search View Types.
     */
    sealed class StoreSearchView constructor(
        override val value: String
    ) : AnalyticsObject() {

        /** Map View */
        @Parcelize
        object Map : StoreSearchView("map view")

        /** List View */
        @Parcelize
        object List : StoreSearchView("list view")

        /** Key that stays constant for all implementations */
        override val key: String = "storeSearchView"
    }

    /**
     * Nested Class for organizing the various CompleteReuseList Types.
     */
    sealed class CompleteReuseListType(
        val eventName: EventName,
        val usageContext: UsageContext
    ) {
        /**
         * This type does not extend AnalyticsObject, so it has no key or value and is not
         * Parcelable. Each object pairs an EventName with its matching UsageContext so the two
         * cannot be mixed.
         */
        object CompleteList : CompleteReuseListType(
            EventName.CompleteList,
            UsageContext.CompleteList
        )
        /**
         * Uses the ReuseList entries of both EventName and UsageContext, matching how CompleteList
         * pairs its own.
         */
        object ReuseList : CompleteReuseListType(
            EventName.ReuseList,
            UsageContext.ReuseList
        )
    }

}
