/*
 * Pairs an optional desktop display format with an optional mobile one and round-trips both
 * through a Parcel, desktop first.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.promo.generic.GenericDisplayFormat

class V3DisplayFormats(
    val desktop: GenericDisplayFormat?,
    val mobile: GenericDisplayFormat?
) : Parcelable {
  /**
   * Each format may be null, since writeParcelable stores a null marker that readParcelable turns
   * back into null. Swapping these two reads would swap desktop and mobile.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable(GenericDisplayFormat::class.java.classLoader),
      parcel.readParcelable(GenericDisplayFormat::class.java.classLoader)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(desktop, flags)
    parcel.writeParcelable(mobile, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<V3DisplayFormats> {
    override fun createFromParcel(parcel: Parcel): V3DisplayFormats {
      return V3DisplayFormats(parcel)
    }

    override fun newArray(size: Int): Array<V3DisplayFormats?> {
      return arrayOfNulls(size)
    }
  }


}
