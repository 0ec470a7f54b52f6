/*
 * Packs a recipe suggestion's id and name into a Parcel. CREATOR calls the parcel constructor,
 * which reads the two strings in the order writeToParcel wrote them.
 */
package com.dralenix.android.app.eretail.model.response.search

import android.os.Parcel
import android.os.Parcelable

class RecipeSuggestions(val id: String, val name: String) : Parcelable {
    /**
     * Reads must follow the write order of id then name. Both values are strings, so swapping them
     * would go unnoticed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipeSuggestions> {
        override fun createFromParcel(parcel: Parcel): RecipeSuggestions {
            return RecipeSuggestions(parcel)
        }

        override fun newArray(size: Int): Array<RecipeSuggestions?> {
            return arrayOfNulls(size)
        }
    }
}
