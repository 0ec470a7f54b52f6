/*
 * Holds the delivery details of a fulfillment (slots, addresses, location, instructions,
 * restriction flags) and makes them Parcelable so they can travel inside Fulfillment.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.LocationAddress

data class FulfillmentDeliveryConfig(
    val assignedSlotId: String?,
    val deliveryAddress: LocationAddress?,
    val locationId: String,
    var requestedSlotFulfillmentTime: String?,
    var requestedSlotId: String?,
    var deliveryInstructions: String?,
    var requestedSlotIsAgeRestricted: Boolean?,
    var requestedSlotIsAlcoholRestricted: Boolean?,
    var locationAddress: LocationAddress?

) : Parcelable {
    /**
     * Fields come back in the order writeToParcel writes them; locationId is read with !!, so a
     * parcel without it throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(LocationAddress::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(LocationAddress::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assignedSlotId)
        parcel.writeParcelable(deliveryAddress, flags)
        parcel.writeString(locationId)
        parcel.writeString(requestedSlotFulfillmentTime)
        parcel.writeString(requestedSlotId)
        parcel.writeString(deliveryInstructions)
        // Only true writes 1; false and null both write 0, so a null flag is read back as false,
        // not null.
        parcel.writeByte(if (requestedSlotIsAgeRestricted == true) 1 else 0)
        parcel.writeByte(if (requestedSlotIsAlcoholRestricted == true) 1 else 0)
        parcel.writeParcelable(locationAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<FulfillmentDeliveryConfig> {
        override fun createFromParcel(parcel: Parcel): FulfillmentDeliveryConfig {
            return FulfillmentDeliveryConfig(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentDeliveryConfig?> {
            return arrayOfNulls(size)
        }
    }
}
