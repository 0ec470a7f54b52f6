/*
 * Models one selectable option: whether it is the default, its price offset, its display value and
 * a nullable selection flag that starts false. The four fields are parcelled in declaration order.
 */
package com.dralenix.android.app.eretail.model.response.product.configurable

import android.os.Parcel
import android.os.Parcelable

class ProductOption(
	val isDefaultOption: Boolean,
	val priceOffset: Int,
	val value: String,
	var selected: Boolean? = false
) : Parcelable {

	constructor(option: ProductOption) : this(
		option.isDefaultOption,
		option.priceOffset,
		option.value,
		option.selected
	)

	constructor(parcel: Parcel) : this(
		parcel.readByte() != 0.toByte(),
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readValue(Boolean::class.java.classLoader) as? Boolean)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeByte(if (isDefaultOption) 1 else 0)
		parcel.writeInt(priceOffset)
		parcel.writeString(value)
		// writeValue tags the type, so a null selected survives the round trip; on read, as?
		// Boolean turns anything that is not a Boolean into null.
		parcel.writeValue(selected)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductOption> {
		override fun createFromParcel(parcel: Parcel): ProductOption {
			return ProductOption(parcel)
		}

		override fun newArray(size: Int): Array<ProductOption?> {
			return arrayOfNulls(size)
		}
	}

}
