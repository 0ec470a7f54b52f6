/*
 * Gson shape of the options response; SerializedName maps these field names to JSON keys that
 * differ from them.
 */
package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName

/**
 * The modality options response: {"data": {"modalityOptions": {...}}}.
 */
data class OptionsDataContract(
    @SerializedName("data") val modalityOptionsContract: ModalityOptionsContract
) {
    data class ModalityOptionsContract(
        @SerializedName("modalityOptions") val modalityDataContract: ModalityOptionsResponseContract
    )
}
