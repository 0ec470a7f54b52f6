/*
 * Describes a navigation group: a required label, an optional path, and an optional array of
 * MenuSection. A MenuSection can itself hold a GroupConfiguration, so groups can nest. Parcelling
 * writes the items, then the label, then the path, and reads them back in that order.
 */
package com.dralenix.android.app.eretail.model.response.navigation

import android.os.Parcel
import android.os.Parcelable

class GroupConfiguration (
       val items: Array<MenuSection>?,
       val label: String,
       val path: String?,
) : Parcelable {
    /**
     * The label is read with !!, so a parcel carrying a null label throws here instead of building
     * a group. The items and path may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(MenuSection.CREATOR),
            parcel.readString()!!,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(items, flags)
        parcel.writeString(label)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupConfiguration> {
        override fun createFromParcel(parcel: Parcel): GroupConfiguration {
            return GroupConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<GroupConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
