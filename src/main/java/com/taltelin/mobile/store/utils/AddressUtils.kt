/*
 * Formats an Address for display on two lines, or for screen readers on one line. Null and blank
 * parts are dropped so no stray separators appear. The postal code's characters are spaced out for
 * screen readers so each one is read singly.
 */
package com.taltelin.mobile.store.utils

import com.taltelin.mobile.store.model.Address

/**
 * How addresses are written out for customers.
 */
object AddressUtils {

    /**
     * The address on two lines: street (and second line), then "City, ST 12345".
     */
    @JvmStatic
    fun formattedAddressString(address: Address): String {
        // Example: "12 Elm St", "Apt 4", "Springfield", "IL", "62704" becomes "12 Elm St, Apt
        // 4\nSpringfield, IL 62704".
        val street = listOfNotNull(address.streetAddress, address.addressLine2).filter { it.isNotBlank() }.joinToString(", ")
        return street + "\n" + cityLine(address)
    }

    /**
     * The address as a screen reader reads it, on one line.
     */
    @JvmStatic
    fun getAddressAccessibilityTextFromAddress(address: Address): String =
        listOfNotNull(address.streetAddress, address.addressLine2, address.city, address.state, address.postalCode?.toCharArray()?.joinToString(" "))
            .filter { it.isNotBlank() }
            .joinToString(", ")

    /**
     * With no city the line is "IL 62704". With no city, state or postal code it is empty, and the
     * result ends in a newline.
     */
    private fun cityLine(address: Address): String =
        listOfNotNull(address.city?.takeIf { it.isNotBlank() }, listOfNotNull(address.state, address.postalCode).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotBlank() })
            .joinToString(", ")
}
