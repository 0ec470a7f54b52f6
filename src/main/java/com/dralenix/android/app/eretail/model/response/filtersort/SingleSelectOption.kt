/*
 * Describes one selectable filter value, which can nest more values of the same type under
 * suboptions. The value is flattened into a parcel and read back in a fixed field order.
 */
package com.dralenix.android.app.eretail.model.response.filtersort

import android.os.Parcel
import android.os.Parcelable

class SingleSelectOption(val id: String, val name: String, val suboptions: Array<SingleSelectOption>?,
                         val count: Int?, var selected: Boolean = false): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArray(SingleSelectOption.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeTypedArray(suboptions, flags)
        // writeValue tags the value with its type, so a null count survives the round trip. The
        // constructor's readValue with as? Int restores it.
        parcel.writeValue(count)
        // selected is written as 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleSelectOption> {
        override fun createFromParcel(parcel: Parcel): SingleSelectOption {
            return SingleSelectOption(parcel)
        }

        override fun newArray(size: Int): Array<SingleSelectOption?> {
            return arrayOfNulls(size)
        }
    }
}
