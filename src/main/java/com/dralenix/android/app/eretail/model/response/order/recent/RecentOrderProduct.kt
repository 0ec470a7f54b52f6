/*
 * Carries an image URL and a quantity string for one ordered product through a Parcel.
 */
package com.dralenix.android.app.eretail.model.response.order.recent

import android.os.Parcel
import android.os.Parcelable

class RecentOrderProduct(
    val imageUrl: String,
    val quantity: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Writes in the order the parcel constructor reads; both strings are asserted non-null on
     * read, so a null written here throws when the object is rebuilt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentOrderProduct> {
        override fun createFromParcel(parcel: Parcel): RecentOrderProduct {
            return RecentOrderProduct(parcel)
        }

        override fun newArray(size: Int): Array<RecentOrderProduct?> {
            return arrayOfNulls(size)
        }
    }
}
