package com.taltelin.mobile.addressdomain

/**
 * The "address" member of a store in the modality services, which wraps the address itself.
 */
data class AddressContractHolder(
    val address: AddressContract
)
