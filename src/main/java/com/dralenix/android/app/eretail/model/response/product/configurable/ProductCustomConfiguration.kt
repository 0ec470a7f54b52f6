/*
 * Holds a price offset and an editable value for a free-form configuration, with a copy
 * constructor and Parcel support that writes the int before the nullable string.
 */
package com.dralenix.android.app.eretail.model.response.product.configurable

import android.os.Parcel
import android.os.Parcelable

class ProductCustomConfiguration(
	val priceOffset: Int,
	var value: String?
) : Parcelable {

	/**
	 * Copies both fields; because value is a String, later reassigning either object's value does
	 * not reach the other.
	 */
	constructor(config: ProductCustomConfiguration) : this(
		config.priceOffset,
		config.value
	)

	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(priceOffset)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductCustomConfiguration> {
		override fun createFromParcel(parcel: Parcel): ProductCustomConfiguration {
			return ProductCustomConfiguration(parcel)
		}

		override fun newArray(size: Int): Array<ProductCustomConfiguration?> {
			return arrayOfNulls(size)
		}
	}

}
