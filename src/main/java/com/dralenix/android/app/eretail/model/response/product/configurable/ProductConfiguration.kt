/*
 * Describes one named, typed product configuration that may carry a custom configuration, a
 * single-select configuration, or neither. A copy constructor clones both nested parts through
 * their own copy constructors, and the parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.dralenix.android.app.eretail.model.response.product.configurable

import android.os.Parcel
import android.os.Parcelable

class ProductConfiguration(
	val customConfiguration: ProductCustomConfiguration?,
	val name: String,
	val required: Boolean,
	val singleSelectConfiguration: SingleSelectProductConfiguration?,
	val type: String
) : Parcelable {

	/**
	 * Nested objects are rebuilt rather than shared, so setting a copy's custom value or option
	 * selection leaves the source unchanged.
	 */
	constructor(config: ProductConfiguration) : this(
		config.customConfiguration?.let { ProductCustomConfiguration(it) },
		config.name,
		config.required,
		config.singleSelectConfiguration?.let { SingleSelectProductConfiguration(it) },
		config.type
	)

	constructor(parcel: Parcel) : this(
		parcel.readParcelable(ProductCustomConfiguration::class.java.classLoader),
		parcel.readString()!!,
		parcel.readByte() != 0.toByte(),
		parcel.readParcelable(SingleSelectProductConfiguration::class.java.classLoader),
		parcel.readString()!!)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(customConfiguration, flags)
		parcel.writeString(name)
		// Stored as one byte, 1 for true; the reader treats any nonzero byte as true.
		parcel.writeByte(if (required) 1 else 0)
		parcel.writeParcelable(singleSelectConfiguration, flags)
		parcel.writeString(type)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductConfiguration> {
		override fun createFromParcel(parcel: Parcel): ProductConfiguration {
			return ProductConfiguration(parcel)
		}

		override fun newArray(size: Int): Array<ProductConfiguration?> {
			return arrayOfNulls(size)
		}
	}

}
