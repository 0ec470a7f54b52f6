package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Analytics key/value items, each modeled as a parcelable singleton
 * carrying a fixed value under its group's key.
 */
abstract class AnalyticsObject private constructor() : KeyValue, Parcelable {


    /**
     * Product modality selected, reported under the "productModalitySelected" key.
     */
    abstract class ProductModality private constructor(override val value: String) : AnalyticsObject() {

        /**
         * Every entry in this group reports under this one key, and only its value differs.
         */
        override val key: String
            get() = "productModalitySelected"

        @Parcelize
        object Pickup : ProductModality("pickup")

        @Parcelize
        object Delivery : ProductModality("delivery")

        @Parcelize
        object Ship : ProductModality("ship")

        /**
         * The reported value is hyphenated and differs from the object name.
         */
        @Parcelize
        object InStore : ProductModality("in-store")

        @Parcelize
        object Unavailable : ProductModality("unavailable")
    }

    /**
     * Shopping modality selected. Unlike the other groups, its value is nullable, so readers of
     * value must handle null.
     */
    abstract class ShoppingModality private constructor(override val value: String?) : AnalyticsObject() {

        override val key: String
            get() = ""

        @Parcelize
        object Pickup : ShoppingModality("pickup")

        @Parcelize
        object Delivery : ShoppingModality("delivery")

        @Parcelize
        object Ship : ShoppingModality("ship")

        @Parcelize
        object InStore : ShoppingModality("in-store")

        /**
         * The only entry with a null value.
         */
        @Parcelize
        object NotSet : ShoppingModality(null)
    }

    /**
     * How a return is settled, reported under the "exchangeMethod" key.
     */
    abstract class ExchangeMethod private constructor(override val value: String) : AnalyticsObject() {

        override val key: String
            get() = "exchangeMethod"

        @Parcelize
        object Refund : ExchangeMethod("refund")

        @Parcelize
        object Exchange : ExchangeMethod("exchange")
    }

    /**
     * Whether an exchange went through, reported under the "exchangeStatus" key.
     */
    abstract class ExchangeStatus private constructor(override val value: String) : AnalyticsObject() {

        override val key: String
            get() = "exchangeStatus"

        @Parcelize
        object Applied : ExchangeStatus("applied")

        @Parcelize
        object Ineligible : ExchangeStatus("ineligible")
    }

}
