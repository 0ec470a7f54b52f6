/*
 * Carries one recipe ingredient's description, product id and type, and parcels them as three
 * strings written and read in the same order.
 */
package com.dralenix.android.app.eretail.model.response.recipes

import android.os.Parcel
import android.os.Parcelable

class RecipeIngredients(
    val description: String,
    val productId: String,
    val type: String
) : Parcelable {
    /**
     * Each !! throws if a null string is read, which writeToParcel never produces because all
     * three fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(productId)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipeIngredients> {
        override fun createFromParcel(parcel: Parcel): RecipeIngredients {
            return RecipeIngredients(parcel)
        }

        override fun newArray(size: Int): Array<RecipeIngredients?> {
            return arrayOfNulls(size)
        }
    }
}
