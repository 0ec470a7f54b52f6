package com.taltelin.mobile.addressbook.domain

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

/**
 * The address validation service's answer: the address as it validated it, where it lies, and
 * whether the address differs from the one sent ([corrected]).
 */
data class LocationData(
    val address: AddressContract?,
    val location: Location?,
    val corrected: Boolean
)
