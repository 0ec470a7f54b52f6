/*
 * Describes a recipe by id, name, type, optional item id and favourite flag, wrapping its
 * BasicRecipeConfiguration, and parcels them with the configuration nested first. isFavorite is a
 * var so it can be toggled on an existing instance, and as a constructor property it takes part in
 * the data class equality.
 */
package com.dralenix.android.app.eretail.model.response.recipes

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.utils.parseReadableTimeDuration

data class RecipeModule(
    val basicRecipeConfiguration: BasicRecipeConfiguration,
    val id: String,
    val itemId: String?,
    val name: String,
    val type: String,
    var isFavorite: Boolean
) : Parcelable {
    constructor(parcel: Parcel
    ) : this(
        parcel.readParcelable(BasicRecipeConfiguration::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        (parcel.readByte()).toInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(basicRecipeConfiguration, flags)
        parcel.writeString(id)
        parcel.writeString(itemId)
        parcel.writeString(name)
        parcel.writeString(type)
        // Booleans travel as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        parcel.writeByte((if (isFavorite) 1 else 0).toByte())
    }

    /**
     * Adds prep and cook minutes before formatting, so 15 prep plus 30 cook passes 45 to
     * parseReadableTimeDuration.
     */
    val totalTimeString: String
        get() = (basicRecipeConfiguration.prepTimeInMinutes + basicRecipeConfiguration.cookTimeInMinutes).parseReadableTimeDuration()

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipeModule> {
        override fun createFromParcel(parcel: Parcel): RecipeModule {
            return RecipeModule(parcel)
        }

        override fun newArray(size: Int): Array<RecipeModule?> {
            return arrayOfNulls(size)
        }
    }
}
