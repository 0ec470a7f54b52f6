package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * The modality to make active, by type and destination.
 */
data class ActiveModality(
    val modalityType: ModalityType,
    val destination: Destination
)
