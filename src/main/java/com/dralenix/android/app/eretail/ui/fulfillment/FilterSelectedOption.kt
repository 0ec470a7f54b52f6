/*
 * Holds one chosen value of a single-select filter as a Parcelable: its filter name, id and
 * display name, written and read back as three strings in that order.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.os.Parcel
import android.os.Parcelable

class FilterSelectedOption(
    val filterName: String,
    var id: String,
    var name: String
) : Parcelable {

    /**
     * Each cast to String throws if the parcel yields null, so this works only on data written by
     * writeToParcel from the non-null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterName)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterSelectedOption> {
        override fun createFromParcel(parcel: Parcel): FilterSelectedOption {
            return FilterSelectedOption(parcel)
        }

        override fun newArray(size: Int): Array<FilterSelectedOption?> {
            return arrayOfNulls(size)
        }
    }

}
