package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.modality.ModalityType

/**
 * What the LAF header currently selects: the active modality and the store serving it, as division
 * and store number. All null before any header is stored.
 */
data class LAFLiveData(
    val activeModalityType: ModalityType? = null,
    val storeDiv: String? = null,
    val storeNumber: String? = null
) {
    /**
     * Division and store number together, e.g. "014" and "00123" give "01400123"; null unless both
     * are known.
     */
    fun storeId(): String? =
        if (storeDiv != null && storeNumber != null) storeDiv + storeNumber else null
}
