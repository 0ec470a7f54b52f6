/*
 * Wraps a single text string as a Parcelable, writing it alone and reading it back through
 * CREATOR. A null string read from the parcel fails the non-null cast in the Parcel constructor.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable

class TextPromoUnitDetail(
    val text: String
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readString() as String
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(text)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TextPromoUnitDetail> {
    override fun createFromParcel(parcel: Parcel): TextPromoUnitDetail {
      return TextPromoUnitDetail(parcel)
    }

    override fun newArray(size: Int): Array<TextPromoUnitDetail?> {
      return arrayOfNulls(size)
    }
  }
}
