package com.taltelin.mobile.addressbook.domain

/**
 * A validated address: [addressValidationData] is what the validation service answered.
 */
data class AddressValidationData(
    val addressValidationData: LocationData
)
