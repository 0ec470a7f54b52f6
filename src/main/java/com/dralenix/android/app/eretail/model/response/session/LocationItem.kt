/*
 * Holds one store location with its address, contact details, distance and delivery fee, and
 * passes it between Android components as a Parcelable. An instance comes from a Parcel or from a
 * FlippStore, and setDistance and combine then fill in its mutable fields. Both of those change
 * the receiver and return it, so calls can be chained. The Parcel constructor must read fields in
 * the same order that writeToParcel writes them.
 */
package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippStore

class LocationItem(
    val locationId: String,
    val locationName: String,
    val locationAddress: LocationAddress,
    var locationPhone: String?,
    /**
     * @property distanceUnits is the units of measure associated with the value of [distanceFromSearchCoordinates]
     *
     */
    var distanceUnits: String?,
    val itemId: String?,
    var distanceFromSearchCoordinates: Double?,
    var deliveryFee: Int?,
    val isPreviouslyShopped: Boolean,
    var locationStoreNumber: String?
) : Parcelable
{
    // Reads fields in writeToParcel's exact order. The first three are asserted non-null, so a
    // parcel without them throws. Nullable numbers go through readValue, which keeps null.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(LocationAddress::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: null
    )

    // Uses an empty name when the store has none. It copies the store's id, name, phone and zip
    // into the address, starts distance, units, itemId and fee as null, and sets
    // isPreviouslyShopped to false.
    constructor(fs: FlippStore) : this(fs.id, fs.name ?: "", LocationAddress(fs.address, null, null, fs.city, fs.state, fs.name, fs.zip, fs.id, null, null, null, null, null, null, fs.phone), fs.phone, null, null, null, null, false, fs.locationStoreNumber)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        parcel.writeString(locationName)
        parcel.writeParcelable(locationAddress, flags)
        parcel.writeString(locationPhone)
        parcel.writeString(distanceUnits)
        parcel.writeString(itemId)
        parcel.writeValue(distanceFromSearchCoordinates)
        parcel.writeValue(deliveryFee)
        // Stores the Boolean as one byte, 1 or 0, which the Parcel constructor reads back as any
        // non-zero byte.
        parcel.writeByte(if (isPreviouslyShopped) 1 else 0)
        parcel.writeString(locationStoreNumber)
    }


    // Parses a distance such as "5 mi" into value and units
    fun setDistance(fs: FlippStore): LocationItem {
        // Applies only when the text splits on single spaces into exactly two parts with an
        // all-digit first part. "5 mi" gives 5.0 and "mi", while "5.2 mi" leaves both fields
        // unchanged.
        val arr = fs.distance?.split(" ")
        if (arr != null && arr.isNotEmpty() && arr.size == 2 && TextUtils.isDigitsOnly(arr[0]) && arr[1].isNotEmpty()) {
            distanceUnits = arr[1]
            distanceFromSearchCoordinates = arr[0].toDoubleOrNull()
        }
        return this
    }

    fun combine(item: LocationItem?): LocationItem {
        if (item == null) { return this }
        // Merges only matching locations. Null values in item still overwrite this item's phone,
        // units, distance and fee.
        if (this.locationId != item.locationId) { return this }

        locationPhone = item.locationPhone
        distanceUnits = item.distanceUnits
        distanceFromSearchCoordinates = item.distanceFromSearchCoordinates
        deliveryFee = item.deliveryFee

        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationItem> {
        override fun createFromParcel(parcel: Parcel): LocationItem {
            return LocationItem(parcel)
        }

        override fun newArray(size: Int): Array<LocationItem?> {
            return arrayOfNulls(size)
        }
    }
}
