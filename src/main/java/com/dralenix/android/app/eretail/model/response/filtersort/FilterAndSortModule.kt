/*
 * Carries a module id with its filter and sort option arrays between Android components as a
 * Parcelable.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class FilterAndSortModule(
    val filterOptions: Array<FilterOption>,
    val moduleId: String,
    val sortByOptions: Array<SortByOptions>
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing only one of
     * the two orders breaks restoring; each !! throws if that field was stored as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(FilterOption)!!,
        parcel.readString()!!,
        parcel.createTypedArray(SortByOptions)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(filterOptions, flags)
        parcel.writeString(moduleId)
        parcel.writeTypedArray(sortByOptions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterAndSortModule> {
        override fun createFromParcel(parcel: Parcel): FilterAndSortModule {
            return FilterAndSortModule(parcel)
        }

        override fun newArray(size: Int): Array<FilterAndSortModule?> {
            return arrayOfNulls(size)
        }
    }
}
