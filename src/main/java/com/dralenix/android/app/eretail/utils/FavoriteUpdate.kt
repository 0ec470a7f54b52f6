/*
 * Carries a favorite flag and an id between Android components as a Parcelable.
 */
package com.dralenix.android.app.eretail.utils

import android.os.Parcel
import android.os.Parcelable

/**
 *  This class provides an update message for favorites
 */
class FavoriteUpdate(var isFavorite: Boolean?, var id: String?) : Parcelable {
    /**
     * readValue keeps a null flag distinct from false, and the read order must match the write
     * order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isFavorite)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR name when it rebuilds instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteUpdate> {
        override fun createFromParcel(parcel: Parcel): FavoriteUpdate {
            return FavoriteUpdate(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
