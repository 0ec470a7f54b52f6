/*
 * Parcelable placeholder with no fields, so writing and reading move no data and only the object's
 * presence survives.
 */
package com.dralenix.android.app.eretail.model.response.product.nutrition

import android.os.Parcel
import android.os.Parcelable

/**
 * Nutrition facts of a product. The app reads none of its values yet, so none are kept.
 */
class Nutrition() : Parcelable {
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    /**
     * Writes nothing, so the Parcel constructor must read nothing for the data after it to stay
     * aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Nutrition> {
        override fun createFromParcel(parcel: Parcel): Nutrition {
            return Nutrition(parcel)
        }

        override fun newArray(size: Int): Array<Nutrition?> {
            return arrayOfNulls(size)
        }
    }
}
