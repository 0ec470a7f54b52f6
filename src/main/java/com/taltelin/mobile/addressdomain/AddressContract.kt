package com.taltelin.mobile.addressdomain

/**
 * A postal address as the address and modality services send it.
 */
data class AddressContract(
    val addressLines: List<String?>,
    val cityTown: String?,
    val name: String? = null,
    val postalCode: String?,
    val stateProvince: String?,
    val residential: Boolean? = null,
    val countryCode: String?,
    val county: String? = null
)
