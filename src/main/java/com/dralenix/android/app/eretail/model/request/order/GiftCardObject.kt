/*
 * Parcelable gift card reference holding one required number, written as a string and read back
 * through CREATOR.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

/**
 * A gift card applied to an order, identified by its number.
 */
class GiftCardObject(
    val giftCardNumber: String
) : Parcelable {
    /**
     * The !! relies on writeToParcel having written the non-null number at this position; a parcel
     * holding null here throws instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftCardNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftCardObject> {
        override fun createFromParcel(parcel: Parcel): GiftCardObject {
            return GiftCardObject(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardObject?> {
            return arrayOfNulls(size)
        }
    }
}
