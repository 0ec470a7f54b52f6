/*
 * Pairs a required tag with an optional image URL and parcels them as two strings in declaration
 * order.
 */
package com.dralenix.android.app.eretail.model.response.product

import android.os.Parcel
import android.os.Parcelable

class ProductTag(
	val tag: String,
	val imageUrl: String?
) : Parcelable {

	/**
	 * Only the tag is asserted non-null on read, so imageUrl may come back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(tag)
		parcel.writeString(imageUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductTag> {
		override fun createFromParcel(parcel: Parcel): ProductTag {
			return ProductTag(parcel)
		}

		override fun newArray(size: Int): Array<ProductTag?> {
			return arrayOfNulls(size)
		}
	}

}
