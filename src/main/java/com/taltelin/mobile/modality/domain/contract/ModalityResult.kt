package com.taltelin.mobile.modality.domain.contract

import com.google.gson.JsonObject
import com.taltelin.mobile.modality.domain.Modality

/**
 * Outcome of loading or changing the customer's modality preferences.
 */
sealed class ModalityResult {
    /**
     * The modalities read from [jsonObject], the response they came from.
     */
    data class Modalities(val modalities: List<Modality>, val jsonObject: JsonObject?) : ModalityResult()

    /**
     * errorCode is the HTTP code, null when no response arrived.
     */
    data class Failure(val errorCode: Int? = null, val errorMessage: String? = null) : ModalityResult()
}
