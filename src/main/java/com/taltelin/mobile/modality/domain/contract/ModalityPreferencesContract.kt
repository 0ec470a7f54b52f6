package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName

/**
 * The customer's saved modality preferences: every modality, the primary one of each type, the
 * stores serving them and the name of the active type.
 */
data class ModalityPreferencesContract(
    val modalities: List<ModalitiesContract>,
    @SerializedName("primaryModality") val primaryModalities: PrimaryModalityContract,
    val storeDetails: List<StoreDetailsContract?>?,
    val activeModality: String?
)
