package com.taltelin.mobile.modality.domain.contract

import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Destination

/**
 * One modality as the modality services send it.
 */
data class ModalitiesContract(
    val id: String,
    val createdDate: String?,
    val modalityType: ModalityType,
    val destination: Destination,
    val fallbackFulfillment: String?,
    val fallbackDestination: String?,
    val distance: Double?,
    val isTrustedSource: Boolean,
    val source: String?,
    val isCrossBanner: Boolean
)
