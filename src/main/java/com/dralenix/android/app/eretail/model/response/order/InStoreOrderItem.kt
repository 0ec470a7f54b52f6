/*
 * Summarises one in-store order as a flat Parcelable whose fields are all nullable; the
 * constructor reads them back in the same sequence writeToParcel writes them.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable

class InStoreOrderItem(
    val finalTotal: Int?,
    val itemCount: Int?,
    val orderId: String?,
    val submittedAt: String?,
    val friendlyOrderId: String?,
    val itemId: String?,
    val storeName: String?,
) : Parcelable {
    /**
     * readValue returns the boxed value or null, and the safe cast turns null into a null Int
     * instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null total or count survives the round
        // trip, which writeInt could not do.
        parcel.writeValue(finalTotal)
        parcel.writeValue(itemCount)
        parcel.writeString(orderId)
        parcel.writeString(submittedAt)
        parcel.writeString(friendlyOrderId)
        parcel.writeString(itemId)
        parcel.writeString(storeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InStoreOrderItem> {
        override fun createFromParcel(parcel: Parcel): InStoreOrderItem {
            return InStoreOrderItem(parcel)
        }

        override fun newArray(size: Int): Array<InStoreOrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
