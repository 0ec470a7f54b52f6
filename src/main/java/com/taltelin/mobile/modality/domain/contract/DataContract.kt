/*
 * Gson shape of the preferences response, nesting the preferences two levels deep.
 */
package com.taltelin.mobile.modality.domain.contract

/**
 * The modality preferences response: {"data": {"modalityPreferences": {...}}}.
 */
data class DataContract(
    val data: Data
) {
    data class Data(
        val modalityPreferences: ModalityPreferencesContract
    )
}
