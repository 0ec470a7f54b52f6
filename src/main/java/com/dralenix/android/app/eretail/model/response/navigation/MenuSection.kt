/*
 * Describes one menu entry, which can carry a group configuration, a link configuration, or
 * neither, plus a required type string. Both configurations are parcelled as nested Parcelables,
 * followed by the type.
 */
package com.dralenix.android.app.eretail.model.response.navigation

import android.os.Parcel
import android.os.Parcelable

class MenuSection  (
       val groupConfiguration : GroupConfiguration?,
       val linkConfiguration : LinkConfiguration?,
       val type: String,
) : Parcelable {
    /**
     * readParcelable uses each class's own class loader to resolve the class name that
     * writeParcelable stored. A null written there comes back as null, but a null type makes !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GroupConfiguration::class.java.classLoader),
            parcel.readParcelable(LinkConfiguration::class.java.classLoader),
            parcel.readString()!!
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the object's class name before its contents, and writes a null
        // marker when the field is null.
        parcel.writeParcelable(groupConfiguration, flags)
        parcel.writeParcelable(linkConfiguration, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuSection> {
        override fun createFromParcel(parcel: Parcel): MenuSection {
            return MenuSection(parcel)
        }

        override fun newArray(size: Int): Array<MenuSection?> {
            return arrayOfNulls(size)
        }
    }
}
