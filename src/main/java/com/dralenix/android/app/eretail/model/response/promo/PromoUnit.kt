/*
 * Describes one promo slot by size, position, type and name, plus up to four optional
 * configuration objects, one per promo kind, and round-trips it through a Parcel. Writing and
 * reading follow one fixed order: four strings, then four parcelables. CREATOR hands each unparcel
 * to the Parcel constructor.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.promo.generic.GenericPromoUnitDetail

class PromoUnit(
    val size: String?,
    val position: String,
    val type: String,
    val name: String,
    val curationPromoUnitConfiguration: CurationPromoUnitDetail?,
    val recipePromoUnitConfiguration: RecipePromoUnitDetail?,
    val textPromoUnitConfiguration: TextPromoUnitDetail?,
    val genericPromoUnitConfiguration: GenericPromoUnitDetail?
) : Parcelable {
  /**
   * Among the strings only size may come back null, because the other three fail their cast on
   * null. Each configuration may return null, since writeParcelable records a null marker that
   * readParcelable turns back into null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readParcelable(CurationPromoUnitDetail::class.java.classLoader),
      parcel.readParcelable(RecipePromoUnitDetail::class.java.classLoader),
      parcel.readParcelable(TextPromoUnitDetail::class.java.classLoader),
      parcel.readParcelable(GenericPromoUnitDetail::class.java.classLoader)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(size)
    parcel.writeString(position)
    parcel.writeString(type)
    parcel.writeString(name)
    parcel.writeParcelable(curationPromoUnitConfiguration, flags)
    parcel.writeParcelable(recipePromoUnitConfiguration, flags)
    parcel.writeParcelable(textPromoUnitConfiguration, flags)
    parcel.writeParcelable(genericPromoUnitConfiguration, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PromoUnit> {
    override fun createFromParcel(parcel: Parcel): PromoUnit {
      return PromoUnit(parcel)
    }

    override fun newArray(size: Int): Array<PromoUnit?> {
      return arrayOfNulls(size)
    }
  }
}
