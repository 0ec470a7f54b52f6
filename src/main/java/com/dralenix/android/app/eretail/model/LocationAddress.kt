/*
 * Holds a delivery address together with the recipient's name and phone, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, or values land in the wrong properties. canBeUsed checks completeness,
 * equalTo compares a chosen subset of fields, and worthSaving decides whether the address should
 * be stored again for a given contact.
 */
package com.dralenix.android.app.eretail.model

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.utils.rowAddress

data class LocationAddress(
    var address1: String?,
    var address2: String?,
    val country: String?,
    val city: String?,
    val state: String?,
    var name: String?,
    val postalCode: String?,
    var id: String?,
    val latitude: Double?,
    val longitude: Double?,
    var alreadySaved: Boolean? = false,
    var firstName: String?,
    var lastName: String?,
    var phoneNumber: String?,
    var deliveryInstructions: String? = null
) : Parcelable {

    /**
     * Each field is written in constructor order, which the Parcel constructor reads back one by
     * one, so adding or moving a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(name)
        parcel.writeString(postalCode)
        parcel.writeString(id)
        // The nullable Double and Boolean values go through writeValue, which tags the type, so a
        // null coordinate or flag comes back as null rather than zero or false.
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeValue(alreadySaved)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(deliveryInstructions)
    }

    /** The address on one line, as shown in the address field. */
    val pretty: String
        get() = rowAddress

    /** Street, city, state, zip, country and coordinates are all present. */
    fun canBeUsed(): Boolean =
        !address1.isNullOrBlank() && !city.isNullOrBlank() && !state.isNullOrBlank() &&
                !postalCode.isNullOrBlank() && !country.isNullOrBlank() && latitude != null && longitude != null

    /** True when address1 starts with a digit, taken as the street number. */
    fun hasStreetNumber(): Boolean = address1?.firstOrNull()?.isDigit() == true

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are read with readString and the boxed values with readValue plus a safe cast, so a
     * stored null yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    /**
     * Unlike the data class equals, this ignores country, name, id, coordinates, alreadySaved and
     * deliveryInstructions. For example, two addresses that differ only in id and latitude count
     * as equal here.
     */
    fun equalTo(other: LocationAddress?): Boolean {
        if (other == null)
            return false
        if (this.address1 != other.address1)
            return false
        if (this.address2 != other.address2)
            return false
        if (this.city != other.city)
            return false
        if (this.state != other.state)
            return false
        if (this.postalCode != other.postalCode)
            return false
        if (this.firstName != other.firstName)
            return false
        if (this.lastName != other.lastName)
            return false
        if (this.phoneNumber != other.phoneNumber)
            return false
        return true
    }

    /**
     * Returns false only when alreadySaved is true, contact is non-null and its first name, last
     * name and phone all match. A null alreadySaved counts as not saved, and so does a changed
     * phone number, so both give true.
     */
    fun worthSaving(contact: ERetailContactInfo?): Boolean {
        if (this.alreadySaved != true)
            return true
        if (contact == null)
            return true
        if (contact.firstName != this.firstName)
            return true
        if (contact.lastName != this.lastName)
            return true
        if (contact.phoneNumber != this.phoneNumber)
            return true
        return false
    }

    /**
     * The Parcelable framework uses this to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<LocationAddress> {
        override fun createFromParcel(parcel: Parcel): LocationAddress {
            return LocationAddress(parcel)
        }

        override fun newArray(size: Int): Array<LocationAddress?> {
            return arrayOfNulls(size)
        }
    }
}
