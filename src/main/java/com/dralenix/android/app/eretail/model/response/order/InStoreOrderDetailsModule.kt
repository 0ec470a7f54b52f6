/*
 * Carries one in-store order and its products across Android components as a Parcelable; the
 * Parcel constructor reads each field in the sequence writeToParcel writes it, and CREATOR routes
 * unparcelling through it.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable

class InStoreOrderDetailsModule(
    val finalTotal: Int,
    val orderId: String,
    val submittedAt: String?,
    val products: Array<InStoreProductModule>,
    val friendlyOrderId: String?
) : Parcelable {
    /**
     * orderId and the product array must be present, while submittedAt and friendlyOrderId may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.createTypedArray(InStoreProductModule)!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(finalTotal)
        parcel.writeString(orderId)
        parcel.writeString(submittedAt)
        // Each product is written by its own writeToParcel and rebuilt by InStoreProductModule's
        // creator.
        parcel.writeTypedArray(products, flags)
        parcel.writeString(friendlyOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InStoreOrderDetailsModule> {

        override fun createFromParcel(parcel: Parcel): InStoreOrderDetailsModule {
            return InStoreOrderDetailsModule(parcel)
        }

        override fun newArray(size: Int): Array<InStoreOrderDetailsModule?> {
            return arrayOfNulls(size)
        }
    }
}
