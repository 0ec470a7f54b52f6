/*
 * Wraps a required array of locations so it can be parcelled. It also offers a quick check of
 * whether another response holds a different location list.
 */
package com.dralenix.android.app.eretail.model.response.locations

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.response.session.LocationItem

class LocationResponse(
        val locationItems: Array<LocationItem>
) : Parcelable {
    /**
     * The bare name LocationItem refers to that class's companion object, which is passed as the
     * creator. The !! throws if the parcel holds a null array.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArray(LocationItem)!!
    ) {
    }
    /**
     * Returns true when other is null, when the sizes differ, or when the first items have
     * different locationId values. Only the first element is compared, so [A,B] against [A,C]
     * gives false. Two empty arrays give null against null, which also gives false.
     */
    fun different(other : LocationResponse?) : Boolean {
        val otherLocationItems = other?.locationItems ?: return true
        if (locationItems.size != otherLocationItems.size){
            return true
        }
        return locationItems.firstOrNull()?.locationId != otherLocationItems.firstOrNull()?.locationId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(locationItems, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationResponse> {
        override fun createFromParcel(parcel: Parcel): LocationResponse {
            return LocationResponse(parcel)
        }

        override fun newArray(size: Int): Array<LocationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
