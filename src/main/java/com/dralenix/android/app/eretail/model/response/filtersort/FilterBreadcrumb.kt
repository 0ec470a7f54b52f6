/*
 * Parcelable id and name pair.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class FilterBreadcrumb(val id: String, val name: String) : Parcelable {
    /**
     * Reads id then name, matching writeToParcel; the !! makes a null string in the parcel throw
     * instead of producing a breadcrumb.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterBreadcrumb> {
        override fun createFromParcel(parcel: Parcel): FilterBreadcrumb {
            return FilterBreadcrumb(parcel)
        }

        override fun newArray(size: Int): Array<FilterBreadcrumb?> {
            return arrayOfNulls(size)
        }
    }
}
