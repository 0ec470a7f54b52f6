/*
 * Holds a group of fulfillment slots together with their fee and a module id, and parcels them. It
 * also offers a quick check of whether another module differs.
 */
package com.dralenix.android.app.eretail.model.response.fulfillments

import android.os.Parcel
import android.os.Parcelable

class FulfillmentSlotsModule(var fulfillmentSlots: Array<FulfillmentSlot>,
                             val fulfillmentFee: Double,
                             val moduleId: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(FulfillmentSlot.CREATOR)!!,
        parcel.readDouble(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(fulfillmentSlots, flags)
        parcel.writeDouble(fulfillmentFee)
        parcel.writeString(moduleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the fee, the slot count and the first slot's id. A null other returns true at
     * the first check, because a Double never equals null, so the !! below cannot throw. Two empty
     * arrays compare null with null and count as equal.
     */
    fun different(other:FulfillmentSlotsModule?): Boolean{
        if(fulfillmentFee != other?.fulfillmentFee) return true
        if(fulfillmentSlots.size != other!!.fulfillmentSlots.size) return true
        return fulfillmentSlots.firstOrNull()?.fulfillmentSlotId != other.fulfillmentSlots.firstOrNull()?.fulfillmentSlotId
    }

    companion object CREATOR : Parcelable.Creator<FulfillmentSlotsModule> {
        override fun createFromParcel(parcel: Parcel): FulfillmentSlotsModule {
            return FulfillmentSlotsModule(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentSlotsModule?> {
            return arrayOfNulls(size)
        }
    }
}
