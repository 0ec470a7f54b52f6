/*
 * A Parcelable address record in which every field is nullable, so code that reads it must handle
 * any part being missing. location nests a GpsCoordinates, and addressType nests a Type that is
 * written in the parcel with the rest of the fields.
 */
package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A customer address from the address book, with the person and phone it is for. [addressId] is
 * null or empty until the address has been saved.
 */
@Parcelize
data class Address(
    val streetAddress: String?,
    val addressLine2: String?,
    val county: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val countryCode: String?,
    val label: String?,
    val notes: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val location: GpsCoordinates?,
    val addressType: Type?,
    val dateAddressUpdated: String?,
    val addressId: String?
) : Parcelable {

    /**
     * What an address is used for; the HOME address is the customer's mailing address.
     */
    enum class Type {
        HOME,
        DELIVERY
    }
}
