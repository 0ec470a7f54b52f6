/*
 * Holds a recipe's display details (times, text, tags, ingredients, serving range and two images)
 * and flattens them to and from an Android Parcel. writeToParcel writes the thirteen fields in
 * declaration order, the Parcel constructor reads them back in that same order, and CREATOR hands
 * that constructor to the framework whenever a parcel of this type is unpacked.
 */
package com.dralenix.android.app.eretail.model.response.recipes

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.ECommImage

class BasicRecipeConfiguration(
    val cookTimeInMinutes: Int,
    val headline: String?,
    val prepTimeInMinutes: Int,
    val image: ECommImage,
    val description: String?,
    val dietaryTags: Array<String>?,
    val ingredients: Array<RecipeIngredients>?,
    val instructions: Array<String>?,
    val maxServings: Int?,
    val mealTypeTags: Array<String>?,
    val minServings: Int?,
    val thumbnailImage: ECommImage,
    val mainIngredientTags: Array<String>?
) : Parcelable {
    /**
     * Each read must match the write at the same position in writeToParcel; adding, removing or
     * reordering a field on only one side shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(ECommImage::class.java.classLoader)!!,
        parcel.readString(),
        parcel.createStringArray(),
        parcel.createTypedArray(RecipeIngredients),
        parcel.createStringArray(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createStringArray(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(ECommImage::class.java.classLoader)!!,
        parcel.createStringArray()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cookTimeInMinutes)
        parcel.writeString(headline)
        parcel.writeInt(prepTimeInMinutes)
        parcel.writeParcelable(image, flags)
        parcel.writeString(description)
        parcel.writeStringArray(dietaryTags)
        parcel.writeTypedArray(ingredients, flags)
        parcel.writeStringArray(instructions)
        // writeValue tags the value with its type, so a null serving count reads back as null
        // rather than 0; the as? cast in the constructor also yields null if the value is not an
        // Int.
        parcel.writeValue(maxServings)
        parcel.writeStringArray(mealTypeTags)
        parcel.writeValue(minServings)
        parcel.writeParcelable(thumbnailImage, flags)
        parcel.writeStringArray(mainIngredientTags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasicRecipeConfiguration> {
        override fun createFromParcel(parcel: Parcel): BasicRecipeConfiguration {
            return BasicRecipeConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<BasicRecipeConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
