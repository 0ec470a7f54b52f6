package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * All subtypes share the key "fulfillmentMethod"; only the value string tells them apart.
     */
    sealed class FulfillmentMethod(override val value: String) : AnalyticsObject() {
        override val key: String
            get() = "fulfillmentMethod"

        @Parcelize
        object Pickup : FulfillmentMethod("pickup")

        @Parcelize
        object Delivery : FulfillmentMethod("delivery")

        /**
         * The reported value is "ship", which differs from the object name.
         */
        @Parcelize
        object Shipping : FulfillmentMethod("ship")

        @Parcelize
        object InStore : FulfillmentMethod("in-store")

        @Parcelize
        object Fresh : FulfillmentMethod("fresh")

        @Parcelize
        object FuelCenter : FulfillmentMethod("fuelcenter")
    }
}
