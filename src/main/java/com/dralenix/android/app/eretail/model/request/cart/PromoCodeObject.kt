/*
 * Holds a promo code and a boolean flag, and makes them Parcelable, with the flag stored as a
 * single byte.
 */
package com.dralenix.android.app.eretail.model.request.cart

import android.os.Parcel
import android.os.Parcelable

class PromoCodeObject(
    val code: String,
    val isOfferFullyQualified: Boolean
) : Parcelable {
    /**
     * Any nonzero byte reads back as true, and writeToParcel only writes 1 or 0, so the flag
     * survives a round trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeByte(if (isOfferFullyQualified) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoCodeObject> {
        override fun createFromParcel(parcel: Parcel): PromoCodeObject {
            return PromoCodeObject(parcel)
        }

        override fun newArray(size: Int): Array<PromoCodeObject?> {
            return arrayOfNulls(size)
        }
    }
}
