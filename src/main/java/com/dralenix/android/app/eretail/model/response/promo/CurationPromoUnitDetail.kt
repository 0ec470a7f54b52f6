/*
 * Carries one curation promo's id, background image, text and button label, and lets Android pack
 * it into a Parcel and rebuild it. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR routes unparceling to that constructor.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.ECommImage

class CurationPromoUnitDetail(
    val curationId: String,
    val backgroundImage: ECommImage,
    val text: String,
    val buttonText: String
) : Parcelable {
  /**
   * A null read for any field fails its non-null cast, so every field must have been written
   * non-null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readParcelable(ECommImage::class.java.classLoader) as ECommImage,
      parcel.readString() as String,
      parcel.readString() as String
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(curationId)
    parcel.writeParcelable(backgroundImage, flags)
    parcel.writeString(text)
    parcel.writeString(buttonText)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CurationPromoUnitDetail> {
    override fun createFromParcel(parcel: Parcel): CurationPromoUnitDetail {
      return CurationPromoUnitDetail(parcel)
    }

    override fun newArray(size: Int): Array<CurationPromoUnitDetail?> {
      return arrayOfNulls(size)
    }
  }
}
