/*
 * Describes one filter tag with an optional count and a mutable selected flag that is kept when
 * the object is parceled.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class FilterTagConfiguration(
    val filterTagConfigurationId: String,
    val name: String,
    val count: Int?,
    var selected: Boolean = false
) : Parcelable {
    /**
     * count goes through readValue and writeValue, which keep a null count null; selected is
     * stored as a byte, 1 for true and 0 for false, and any non-zero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterTagConfigurationId)
        parcel.writeString(name)
        parcel.writeValue(count)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterTagConfiguration> {
        override fun createFromParcel(parcel: Parcel): FilterTagConfiguration {
            return FilterTagConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<FilterTagConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
