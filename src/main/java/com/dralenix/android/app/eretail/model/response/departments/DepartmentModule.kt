/*
 * Holds a single name and moves it through a Parcel by writing and reading exactly one string.
 */
package com.dralenix.android.app.eretail.model.response.departments

import android.os.Parcel
import android.os.Parcelable

class DepartmentModule(
    val name: String
): Parcelable {
    /**
     * The !! throws if the string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentModule> {
        override fun createFromParcel(parcel: Parcel): DepartmentModule {
            return DepartmentModule(parcel)
        }

        override fun newArray(size: Int): Array<DepartmentModule?> {
            return arrayOfNulls(size)
        }
    }
}
