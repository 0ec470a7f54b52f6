/*
 * Holds how an order is fulfilled: a type string and up to four optional per-mode configs, all
 * written to and read from a Parcel in one fixed order. The type string alone decides which config
 * the helper methods consult: getLocationId and getLocation use the delivery config for "delivery"
 * and the in-person config for the other types.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.LocationAddress

data class Fulfillment(
    val fulfillmentDeliveryConfig: FulfillmentDeliveryConfig?,
    val fulfillmentInPersonConfig: FulfillmentInPersonConfig?,
    val fulfillmentShipmentConfig: FulfillmentShipmentConfig?,
    val fulfillmentInStoreConfig: FulfillmentInStoreConfig?,
    val fulfillmentType: String

) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one must
     * be made in the other; the type is read with !!, so a missing string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FulfillmentDeliveryConfig::class.java.classLoader),
        parcel.readParcelable(FulfillmentInPersonConfig::class.java.classLoader),
        parcel.readParcelable(FulfillmentShipmentConfig::class.java.classLoader),
        parcel.readParcelable(FulfillmentInStoreConfig::class.java.classLoader),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fulfillmentDeliveryConfig, flags)
        parcel.writeParcelable(fulfillmentInPersonConfig, flags)
        parcel.writeParcelable(fulfillmentShipmentConfig, flags)
        parcel.writeParcelable(fulfillmentInStoreConfig, flags)
        parcel.writeString(fulfillmentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isPickup(): Boolean = fulfillmentType == "pickup"
    fun isDelivery(): Boolean = fulfillmentType == "delivery"
    /**
     * The JvmName annotations give these property getters their own JVM names, so they don't clash
     * with the isPickup() and isDelivery() functions above.
     */
    val isPickup: Boolean @JvmName("isPickupValue") get() = isPickup()
    val isDelivery: Boolean @JvmName("isDeliveryValue") get() = isDelivery()
    fun isShipping(): Boolean = fulfillmentType == "shipping"
    fun isInStore(): Boolean = fulfillmentType == "instore"

    /**
     * "delivery" reads the delivery config and every other type, including shipping and instore,
     * reads the in-person config; that config and its locationId must be present, since a null
     * result fails the String cast.
     */
    fun getLocationId(): String {
        return (if (isDelivery()) fulfillmentDeliveryConfig?.locationId
        else fulfillmentInPersonConfig?.locationId) as String
    }

    fun getLocation(): LocationAddress? {
        return when {
            isPickup() -> {
                fulfillmentInPersonConfig?.locationAddress
            }
            isDelivery() -> {
                fulfillmentDeliveryConfig?.locationAddress
            }
            else -> {
                // For types other than pickup and delivery, the in-person address is tried first,
                // then the delivery address, and the result is null if both are absent.
                fulfillmentInPersonConfig?.locationAddress ?:
                fulfillmentDeliveryConfig?.locationAddress
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Fulfillment> {
        override fun createFromParcel(parcel: Parcel): Fulfillment {
            return Fulfillment(parcel)
        }

        override fun newArray(size: Int): Array<Fulfillment?> {
            return arrayOfNulls(size)
        }
    }
}
