/*
 * Tells callers of an options lookup whether they got offers, an address rejection or another
 * failure.
 */
package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.domain.contract.ModalityOptionsResponseContract

/**
 * Outcome of a modality options lookup.
 */
sealed class ModalityOptionsResult {
    /**
     * Success, holding the offered modalities by type.
     */
    data class OptionsResponseContract(val responseContract: ModalityOptionsResponseContract) : ModalityOptionsResult()

    /**
     * The service could not validate the address it was given.
     */
    data class AddressValidationFailure(val code: Int? = null, val message: String? = null) : ModalityOptionsResult()

    /**
     * Any other failure; code and message are null when no response arrived.
     */
    data class Failure(val code: Int? = null, val message: String? = null) : ModalityOptionsResult()
}
