/*
 * Gson shape of the fees; either fee may be absent.
 */
package com.taltelin.mobile.modality.domain.contract

/**
 * The pickup and delivery fees as the modality services send them.
 */
data class FeesContract(
    val pickup: Fee?,
    val delivery: Fee?
) {
    data class Fee(
        val fee: String?,
        val displayText: String?
    )
}
