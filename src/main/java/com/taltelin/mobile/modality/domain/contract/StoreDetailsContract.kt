package com.taltelin.mobile.modality.domain.contract

import com.taltelin.mobile.addressdomain.AddressContractHolder

/**
 * A store as the modality services send it with the modalities it serves.
 */
data class StoreDetailsContract(
    val locationId: String?,
    val banner: String?,
    val brand: String?,
    val address: AddressContractHolder,
    val divisionNumber: String?,
    val storeNumber: String?,
    val vanityName: String?,
    val phone: String?,
    val storeType: String?
)
