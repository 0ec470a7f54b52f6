/*
 * Pairs a sort label with the id that identifies the sort, and parcels both as two strings in a
 * fixed order: name first, then sortById.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class SortByOptions(val name: String, val sortById: String): Parcelable {
    /**
     * Either string read back as null throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(sortById)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SortByOptions> {
        override fun createFromParcel(parcel: Parcel): SortByOptions {
            return SortByOptions(parcel)
        }

        override fun newArray(size: Int): Array<SortByOptions?> {
            return arrayOfNulls(size)
        }
    }

}
