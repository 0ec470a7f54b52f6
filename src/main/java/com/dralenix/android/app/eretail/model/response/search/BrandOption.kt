/*
 * Holds a brand's name and sort id so they can travel between Android components as a Parcelable.
 * writeToParcel writes both strings, and CREATOR rebuilds the object by reading them back in the
 * same order.
 */
package com.dralenix.android.app.eretail.model.response.search

import android.os.Parcel
import android.os.Parcelable

class BrandOption(val name: String, val sortById: String) : Parcelable {
    /**
     * Each read is forced non-null, so a parcel that holds a null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(sortById)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandOption> {
        override fun createFromParcel(parcel: Parcel): BrandOption {
            return BrandOption(parcel)
        }

        override fun newArray(size: Int): Array<BrandOption?> {
            return arrayOfNulls(size)
        }
    }
}
