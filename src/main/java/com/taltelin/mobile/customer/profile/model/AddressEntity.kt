/*
 * Profile-service address record that turns itself into the address book's Address, resolving the
 * service's free-text type label to an Address.Type on the way.
 */
package com.taltelin.mobile.customer.profile.model

import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.GpsCoordinates

/**
 * An address of the customer's profile as the profile service keeps it. [addressType] is the
 * service's label; [resolvedAddressType] reads it, an unknown or missing label counting as a
 * delivery address.
 */
data class AddressEntity(
    val addressId: String?,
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
    val addressType: String?,
    val dateAddressUpdated: String?
) {
    /**
     * Compares the label with each Address.Type name ignoring case, so "delivery" and "Delivery"
     * both give DELIVERY; a null label equals no name, so it takes the fallback. Computed on every
     * read, not stored.
     */
    val resolvedAddressType: Address.Type
        get() = Address.Type.values().firstOrNull { it.name.equals(addressType, ignoreCase = true) } ?: Address.Type.DELIVERY

    /**
     * The address as the address book shows and edits it.
     */
    fun toAddress(): Address = Address(
        streetAddress, addressLine2, county, city, state, postalCode, countryCode, label, notes,
        firstName, lastName, phoneNumber, location, resolvedAddressType, dateAddressUpdated, addressId
    )
}
