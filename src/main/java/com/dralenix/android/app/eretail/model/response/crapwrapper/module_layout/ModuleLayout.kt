/*
 * Carries a module ordering container together with a type string between Android components by
 * flattening both into a Parcel. The Parcel constructor must read the fields in the same order
 * that writeToParcel writes them: the nested container first, then the type.
 */
package com.dralenix.android.app.eretail.model.response.crapwrapper.module_layout

import android.os.Parcel
import android.os.Parcelable

class ModuleLayout(
    val orderedModuleLayoutConfiguration: ModuleOrderContainer,
    val type: String
): Parcelable {
    /**
     * The non-null asserts throw if the parcel yields a null container or a null string at these
     * positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ModuleOrderContainer::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(orderedModuleLayoutConfiguration, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModuleLayout> {
        override fun createFromParcel(parcel: Parcel): ModuleLayout {
            return ModuleLayout(parcel)
        }

        override fun newArray(size: Int): Array<ModuleLayout?> {
            return arrayOfNulls(size)
        }
    }
}
