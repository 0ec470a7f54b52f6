/*
 * Carries a recipe promo's id, background image, text and button label, packing them into a Parcel
 * and reading them back in the same order through CREATOR and the Parcel constructor.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.ECommImage

class RecipePromoUnitDetail(
    val recipeId: String,
    val backgroundImage: ECommImage,
    val text: String,
    val buttonText: String
) : Parcelable {
  /**
   * Reading out of order would shift every field, and a null for any field fails its non-null
   * cast.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readParcelable(ECommImage::class.java.classLoader) as ECommImage,
      parcel.readString() as String,
      parcel.readString() as String
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(recipeId)
    parcel.writeParcelable(backgroundImage, flags)
    parcel.writeString(text)
    parcel.writeString(buttonText)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RecipePromoUnitDetail> {
    override fun createFromParcel(parcel: Parcel): RecipePromoUnitDetail {
      return RecipePromoUnitDetail(parcel)
    }

    override fun newArray(size: Int): Array<RecipePromoUnitDetail?> {
      return arrayOfNulls(size)
    }
  }
}
