/*
 * Holds one membership's product id, start and end strings and auto-renew flag, and copies them
 * across an Android Parcel in one fixed field order.
 */
package com.dralenix.android.app.eretail.model.response.subscriptions

import android.os.Parcel
import android.os.Parcelable

class Membership(
    var end: String,
    val productId: String,
    var start: String,
    val willAutoRenew: Boolean
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and a null string here makes
     * its cast to String throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(end)
        parcel.writeString(productId)
        parcel.writeString(start)
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (willAutoRenew) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Membership> {
        override fun createFromParcel(parcel: Parcel): Membership {
            return Membership(parcel)
        }

        override fun newArray(size: Int): Array<Membership?> {
            return arrayOfNulls(size)
        }
    }


}
