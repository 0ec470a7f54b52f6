/*
 * Holds the text, image URL and membership product shown for a promoted membership, and
 * round-trips them through a Parcel with the product nested as its own parcelable.
 */
package com.dralenix.android.app.eretail.model.response.promo

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.product.ProductModule

class PromotedMembership(
    val description: String,
    val headline: String,
    val imageUrl: String,
    val membershipProduct: ProductModule
) : Parcelable {
  /**
   * The order must mirror writeToParcel: three strings, then the product read with its class
   * loader. A null for any field fails the cast.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readParcelable(ProductModule::class.java.classLoader) as ProductModule
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(description)
    parcel.writeString(headline)
    parcel.writeString(imageUrl)
    parcel.writeParcelable(membershipProduct, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PromotedMembership> {
    override fun createFromParcel(parcel: Parcel): PromotedMembership {
      return PromotedMembership(parcel)
    }

    override fun newArray(size: Int): Array<PromotedMembership?> {
      return arrayOfNulls(size)
    }
  }


}
