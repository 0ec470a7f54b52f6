/*
 * Models one pickup, delivery, in-store or shipping time slot and parcels it field by field. Type
 * questions are answered by comparing fulfillmentSlotType with the four companion constants.
 * Nullable flags are stored as bytes, so after a parcel round trip a null isAvailable,
 * isAgeRestricted or isAlcoholRestricted reads back as false.
 */
package com.dralenix.android.app.eretail.model.response.fulfillments

import android.os.Parcel
import android.os.Parcelable

class FulfillmentSlot(val fulfillmentSlotTime: String, val fulfillmentSlotId: String,
                      var fulfillmentSlotType: String? = FulfillmentSlot.PICKUP_TYPE, var isAvailable: Boolean?,
                      var leadTimeMinutes: Int?, val isAgeRestricted: Boolean?,
                      val isAlcoholRestricted: Boolean?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fulfillmentSlotTime)
        parcel.writeString(fulfillmentSlotId)
        parcel.writeString(fulfillmentSlotType)
        parcel.writeByte(if (isAvailable == true) 1 else 0)
        parcel.writeValue(leadTimeMinutes)
        parcel.writeByte(if (isAgeRestricted == true) 1 else 0)
        parcel.writeByte(if (isAlcoholRestricted != null && isAlcoholRestricted) 1 else 0)
    }

    fun isPickup() = fulfillmentSlotType == FulfillmentSlot.PICKUP_TYPE
    fun isDelivery() = fulfillmentSlotType == FulfillmentSlot.DELIVERY_TYPE
    val isPickup: Boolean @JvmName("isPickupValue") get() = isPickup()
    val isDelivery: Boolean @JvmName("isDeliveryValue") get() = isDelivery()
    fun isInStore() = fulfillmentSlotType == FulfillmentSlot.IN_STORE_TYPE
    fun isShipping() = fulfillmentSlotType == FulfillmentSlot.SHIPPING_TYPE

    /**
     * Maps any string to its matching constant by exact, case-sensitive comparison, without
     * reading this slot's own type. For example, "Pickup" falls through to default, which is
     * "pickup" unless another value is passed.
     */
    fun getType(type: String, default:String = PICKUP_TYPE) = when(type) {
        PICKUP_TYPE -> FulfillmentSlot.PICKUP_TYPE
        SHIPPING_TYPE-> FulfillmentSlot.SHIPPING_TYPE
        DELIVERY_TYPE -> FulfillmentSlot.DELIVERY_TYPE
        IN_STORE_TYPE -> FulfillmentSlot.IN_STORE_TYPE
        else -> default
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FulfillmentSlot> {
        const val PICKUP_TYPE = "pickup"
        const val SHIPPING_TYPE = "shipping"
        const val DELIVERY_TYPE = "delivery"
        const val IN_STORE_TYPE = "instore"

        override fun createFromParcel(parcel: Parcel): FulfillmentSlot {
            return FulfillmentSlot(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentSlot?> {
            return arrayOfNulls(size)
        }
    }
}
