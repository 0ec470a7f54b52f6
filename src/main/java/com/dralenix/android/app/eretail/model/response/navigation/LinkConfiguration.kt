/*
 * Describes a navigation link: an optional icon id and label, and a required path. All three
 * strings are parcelled in declaration order.
 */
package com.dralenix.android.app.eretail.model.response.navigation

import android.os.Parcel
import android.os.Parcelable

class LinkConfiguration (
       val iconId: String?,
       val label: String?,
       val path: String,
) : Parcelable {
    /**
     * The third string is the path, and it must not be null. The !! throws a NullPointerException
     * if it is.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconId)
        parcel.writeString(label)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkConfiguration> {
        override fun createFromParcel(parcel: Parcel): LinkConfiguration {
            return LinkConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<LinkConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
