package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * A change of the active modality: its type, the store (division and store number) it is served
 * from, and whether the cart can be used with it.
 */
data class LAFChangeActionData(
    val modality: ModalityType?,
    val aisleLocationId: String?,
    val isCartEnabled: Boolean
)
