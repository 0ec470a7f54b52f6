/*
 * Carries a filter-and-sort selection between Android components as a Parcelable. writeToParcel
 * flattens the nine fields in a fixed sequence. The CREATOR companion rebuilds an instance through
 * the Parcel constructor, which must read the fields back in that same sequence.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration

class FilterBundleObject(
    var source: Int,
    var appliedFilters: Array<FilterTagConfiguration>? = null,
    var appliedSingleSelects: Array<FilterSelectedOption>? = null,
    var appliedTerm: String? = null,
    var appliedSort: String? = null,
    var options: FilterAndSortModule? = null,
    var selectedDepartment: String? = null,
    var customPageId: String? = null,
    var customPageName: String? = null
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes, so adding, removing or reordering a field in
     * only one of the two shifts every later read. Arrays written as null come back as null from
     * createTypedArray.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createTypedArray(FilterTagConfiguration.CREATOR),
        parcel.createTypedArray(FilterSelectedOption.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(FilterAndSortModule::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(source)
        parcel.writeTypedArray(appliedFilters, flags)
        parcel.writeTypedArray(appliedSingleSelects, flags)
        parcel.writeString(appliedTerm)
        parcel.writeString(appliedSort)
        parcel.writeParcelable(options, flags)
        parcel.writeString(selectedDepartment)
        parcel.writeString(customPageId)
        parcel.writeString(customPageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling. newArray only allocates
     * null slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<FilterBundleObject> {
        override fun createFromParcel(parcel: Parcel): FilterBundleObject {
            return FilterBundleObject(parcel)
        }

        override fun newArray(size: Int): Array<FilterBundleObject?> {
            return arrayOfNulls(size)
        }
    }

}
