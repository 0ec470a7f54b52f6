/*
 * Keeps a click string and an impression string for a promo and parcels both in that order. It
 * also defines value equality over them, so two instances with equal strings match.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable

class UserEvent(
    val click: String,
    val impression: String
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readString() as String,
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(click)
    parcel.writeString(impression)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UserEvent> {
    override fun createFromParcel(parcel: Parcel): UserEvent {
      return UserEvent(parcel)
    }

    override fun newArray(size: Int): Array<UserEvent?> {
      return arrayOfNulls(size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as UserEvent

    if (click != other.click) return false
    if (impression != other.impression) return false

    return true
  }

  /**
   * Mixes the two hashes as 31 times click's hash plus impression's hash, so click "a" (97) and
   * impression "b" (98) give 31 × 97 + 98 = 3105, consistent with equals.
   */
  override fun hashCode(): Int {
    var result = click.hashCode()
    result = 31 * result + impression.hashCode()
    return result
  }
}
