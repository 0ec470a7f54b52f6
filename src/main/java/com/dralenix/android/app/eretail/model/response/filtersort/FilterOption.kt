/*
 * Holds a filter's type string and up to two optional configurations, parceled so that either
 * configuration may be absent.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class FilterOption(
    val filterTagConfiguration: FilterTagConfiguration?,
    val singleSelectFilterConfiguration: SingleSelectFilterConfiguration?,
    val type: String
) : Parcelable {
    /**
     * readParcelable returns null where writeParcelable stored null, so an absent configuration
     * comes back as null; the class loaders let the nested types be found, and this read order
     * must follow writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FilterTagConfiguration::class.java.classLoader),
        parcel.readParcelable(SingleSelectFilterConfiguration::class.java.classLoader),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(filterTagConfiguration, flags)
        parcel.writeParcelable(singleSelectFilterConfiguration, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterOption> {
        override fun createFromParcel(parcel: Parcel): FilterOption {
            return FilterOption(parcel)
        }

        override fun newArray(size: Int): Array<FilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
