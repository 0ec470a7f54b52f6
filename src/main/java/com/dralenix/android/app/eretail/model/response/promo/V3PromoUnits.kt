/*
 * Holds an optional display-format pair, name, destination URL and user-event pair for one promo
 * unit. It round-trips them through a Parcel and defines equality and hashing over all four
 * fields.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable

class V3PromoUnits(
    val displayFormats: V3DisplayFormats?,
    val name: String?,
    val destinationUrl: String?,
    val userEvents: UserEvent?
) : Parcelable {
  /**
   * All four fields are nullable, so no read here can fail a cast. Reads must keep writeToParcel's
   * order: parcelable, two strings, parcelable.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable(V3DisplayFormats::class.java.classLoader),
      parcel.readString(),
      parcel.readString(),
      parcel.readParcelable(UserEvent::class.java.classLoader)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(displayFormats, flags)
    parcel.writeString(name)
    parcel.writeString(destinationUrl)
    parcel.writeParcelable(userEvents, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as V3PromoUnits

    if (displayFormats != other.displayFormats) return false
    if (name != other.name) return false
    if (destinationUrl != other.destinationUrl) return false
    if (userEvents != other.userEvents) return false

    return true
  }

  /**
   * Null fields count as 0, so with all four fields null the result stays 0, and userEvents
   * contributes UserEvent's value-based hash.
   */
  override fun hashCode(): Int {
    var result = displayFormats?.hashCode() ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (destinationUrl?.hashCode() ?: 0)
    result = 31 * result + (userEvents?.hashCode() ?: 0)
    return result
  }

  companion object CREATOR : Parcelable.Creator<V3PromoUnits> {
    override fun createFromParcel(parcel: Parcel): V3PromoUnits {
      return V3PromoUnits(parcel)
    }

    override fun newArray(size: Int): Array<V3PromoUnits?> {
      return arrayOfNulls(size)
    }
  }


}
