/*
 * Page module with a required id and title and an optional saved item list title, carried through
 * a Parcel as three strings in a fixed order.
 */
package com.dralenix.android.app.eretail.model.response

import android.os.Parcel
import android.os.Parcelable

class PageDetailModule(val moduleId: String,
                       val title: String,
                       var savedItemListModuleTitle: String? = null) : Parcelable {

    /**
     * Reads in the order writeToParcel writes. The first two strings are asserted with !!, so a
     * parcel holding null there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleId)
        parcel.writeString(title)
        parcel.writeString(savedItemListModuleTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageDetailModule> {
        override fun createFromParcel(parcel: Parcel): PageDetailModule {
            return PageDetailModule(parcel)
        }

        override fun newArray(size: Int): Array<PageDetailModule?> {
            return arrayOfNulls(size)
        }
    }
}
