package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * The fee of a modality and the text shown for it.
 */
data class ModalityFee(
    val type: ModalityType,
    val fee: String,
    val displayText: String
)
