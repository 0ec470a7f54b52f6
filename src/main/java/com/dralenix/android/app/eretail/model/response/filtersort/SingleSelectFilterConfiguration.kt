/*
 * Carries one single-select filter, with its option list and optional breadcrumbs, through an
 * Android Parcel. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class SingleSelectFilterConfiguration(val filterName: String, val name: String,
                                      var options: Array<SingleSelectOption>,
                                      val breadcrumbs: Array<FilterBreadcrumb>?): Parcelable {
    /**
     * The options array is read back with !!, so a parcel that holds a null there throws.
     * Breadcrumbs are allowed to come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createTypedArray(SingleSelectOption.CREATOR)!!,
            parcel.createTypedArray(FilterBreadcrumb.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterName)
        parcel.writeString(name)
        parcel.writeTypedArray(options, flags)
        // A null breadcrumbs array is written as a null marker, and createTypedArray returns it as
        // null.
        parcel.writeTypedArray(breadcrumbs, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleSelectFilterConfiguration> {
        override fun createFromParcel(parcel: Parcel): SingleSelectFilterConfiguration {
            return SingleSelectFilterConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<SingleSelectFilterConfiguration?> {
            return arrayOfNulls(size)
        }
    }

}
