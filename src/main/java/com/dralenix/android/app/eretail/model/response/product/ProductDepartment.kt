/*
 * Holds a department id and name and parcels both as strings, id first.
 */
package com.dralenix.android.app.eretail.model.response.product

import android.os.Parcel
import android.os.Parcelable

class ProductDepartment(
	val departmentId: String,
	val name: String
) : Parcelable {

	/**
	 * Reads in the order writeToParcel writes, and a null string in either slot makes the non-null
	 * assertion throw.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(departmentId)
		parcel.writeString(name)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductDepartment> {
		override fun createFromParcel(parcel: Parcel): ProductDepartment {
			return ProductDepartment(parcel)
		}

		override fun newArray(size: Int): Array<ProductDepartment?> {
			return arrayOfNulls(size)
		}
	}

}
