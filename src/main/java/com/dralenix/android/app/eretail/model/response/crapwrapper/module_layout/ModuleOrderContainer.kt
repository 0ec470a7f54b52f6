/*
 * Wraps an ordered array of string identifiers so that it travels through a Parcel as a single
 * string array.
 */
package com.dralenix.android.app.eretail.model.response.crapwrapper.module_layout

import android.os.Parcel
import android.os.Parcelable

class ModuleOrderContainer(
    val order: Array<String>
): Parcelable {
    /**
     * The !! throws if the parcel holds a null array here, for example when it is read out of step
     * with what was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArray()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModuleOrderContainer> {
        override fun createFromParcel(parcel: Parcel): ModuleOrderContainer {
            return ModuleOrderContainer(parcel)
        }

        override fun newArray(size: Int): Array<ModuleOrderContainer?> {
            return arrayOfNulls(size)
        }
    }
}
