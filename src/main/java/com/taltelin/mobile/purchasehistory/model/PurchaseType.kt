/*
 * Gson maps the service's upper-case strings, such as "IN_STORE", to these constants through
 * SerializedName. Each is-property tests one constant, so exactly one of them is true for any
 * value.
 */
package com.taltelin.mobile.purchasehistory.model

import com.google.gson.annotations.SerializedName

/**
 * How an order is fulfilled.
 */
enum class PurchaseType {
    @SerializedName("PICKUP")
    Pickup,

    @SerializedName("DELIVERY")
    Delivery,

    @SerializedName("SHIP")
    Ship,

    @SerializedName("FUEL")
    Fuel,

    @SerializedName("IN_STORE")
    InStore;

    val isPickup: Boolean
        get() = this == Pickup

    val isDelivery: Boolean
        get() = this == Delivery

    val isShip: Boolean
        get() = this == Ship

    val isFuel: Boolean
        get() = this == Fuel

    val isInStore: Boolean
        get() = this == InStore
}
