/*
 * Carries a chosen store location, tenant and banner ids, an app key and the selected fulfillment
 * type and optional slot as one Parcelable value that can cross Android component boundaries. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. CREATOR
 * rebuilds instances from that stream. getLocationAddress turns the flat fields back into a
 * LocationItem for code that needs that shape.
 */
package com.dralenix.android.app.eretail.model

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.session.LocationItem

class SessionTag(
        val locationId : String,
        val locationName: String,
        val locationAddress1 : String,
        val locationCity : String,
        val locationState : String,
        val locationPostalCode : String,
        val locationStoreNumber : String?,
        val freshopAppKey : String,
        val tenantId : String,
        val bannerId : String,
        val selectedOrderFulfillmentType : String,
        val selectedOrderFulfillmentSlot: FulfillmentSlot?) : Parcelable {

    /**
     * Reads in the same order as writeToParcel; a shift here scrambles every later field. Each
     * non-null field uses !!, so a null read in one of those slots throws a NullPointerException.
     * Only locationStoreNumber and the slot may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(FulfillmentSlot::class.java.classLoader))

    /**
     * Fills only the stored parts of the address and passes null, false or 0 for everything else.
     * locationName is passed both as the item name and again inside LocationAddress. The result is
     * rebuilt on each call rather than cached.
     */
    fun getLocationAddress() =
            LocationItem(locationId,
                    locationName,
                    LocationAddress(locationAddress1,
                            null,
                            null,
                            locationCity,
                            locationState,
                            locationName,
                            locationPostalCode,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null),
                    null,
                    null,
                    null,
                    null,
                    0,
                    false,
                    locationStoreNumber)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        parcel.writeString(locationName)
        parcel.writeString(locationAddress1)
        parcel.writeString(locationCity)
        parcel.writeString(locationState)
        parcel.writeString(locationPostalCode)
        parcel.writeString(locationStoreNumber)
        parcel.writeString(freshopAppKey)
        parcel.writeString(tenantId)
        parcel.writeString(bannerId)
        parcel.writeString(selectedOrderFulfillmentType)
        // A null slot is written as a null marker, which readParcelable in the constructor turns
        // back into null.
        parcel.writeParcelable(selectedOrderFulfillmentSlot, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object, named CREATOR, to unparcel the class; createFromParcel simply
     * defers to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SessionTag> {
        override fun createFromParcel(parcel: Parcel): SessionTag {
            return SessionTag(parcel)
        }

        override fun newArray(size: Int): Array<SessionTag?> {
            return arrayOfNulls(size)
        }
    }


}
