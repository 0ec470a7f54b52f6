/*
 * Holds the labelled menu sections of the navigation response and carries them between Android
 * components as a Parcelable. The secondary constructor rebuilds an instance by reading fields in
 * exactly the sequence writeToParcel writes them, and CREATOR hands Parcel that constructor. Any
 * field added or moved must change both sides together, or every later value is read from the
 * wrong position.
 */
package com.dralenix.android.app.eretail.model.response.navigation

import android.os.Parcel
import android.os.Parcelable

class NavigationModule(
    val menuLabel: String,
    val menuSection1: Array<MenuSection>,
    val menuSection1Label: String,
    val menuSection2: Array<MenuSection>,
    val menuSection2Label: String,
    val menuSection3: Array<MenuSection>,
    val menuSection3Label: String,
    val menuSection4: Array<MenuSection>,
    val menuSection4Label: String,
    val socialMediaSectionLabel: String,
    val socialMediaSection: Array<MenuSection>,
    val footerTableSection: Array<MenuSection>
) : Parcelable {
    /**
     * Every string and array here is non-null, so a null read throws at the !! instead of yielding
     * a partial object; each array is rebuilt through MenuSection's creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArray(MenuSection)!!,
        parcel.readString()!!,
        parcel.createTypedArray(MenuSection)!!,
        parcel.readString()!!,
        parcel.createTypedArray(MenuSection)!!,
        parcel.readString()!!,
        parcel.createTypedArray(MenuSection)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArray(MenuSection)!!,
        parcel.createTypedArray(MenuSection)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menuLabel)
        parcel.writeTypedArray(menuSection1, flags)
        parcel.writeString(menuSection1Label)
        parcel.writeTypedArray(menuSection2, flags)
        parcel.writeString(menuSection2Label)
        parcel.writeTypedArray(menuSection3, flags)
        parcel.writeString(menuSection3Label)
        parcel.writeTypedArray(menuSection4, flags)
        parcel.writeString(menuSection4Label)
        // The social media label comes before its array, unlike sections one to four where the
        // array comes first; the constructor mirrors this order.
        parcel.writeString(socialMediaSectionLabel)
        parcel.writeTypedArray(socialMediaSection, flags)
        parcel.writeTypedArray(footerTableSection, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavigationModule> {

        override fun createFromParcel(parcel: Parcel): NavigationModule {
            return NavigationModule(parcel)
        }

        override fun newArray(size: Int): Array<NavigationModule?> {
            return arrayOfNulls(size)
        }
    }
}
