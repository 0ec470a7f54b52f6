package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName

/**
 * The modalities offered for a location, by type (service names), with the stores serving them.
 * Pickup and in-store offer several stores, delivery and ship one option each.
 */
data class ModalityOptionsResponseContract(
    @SerializedName("DELIVERY") var deliveryModality: ModalitiesContract?,
    @SerializedName("IN_STORE") var inStoreModalities: List<ModalitiesContract?>?,
    @SerializedName("PICKUP") var pickupModalities: List<ModalitiesContract?>?,
    @SerializedName("storeDetails") var storeDetailsContract: List<StoreDetailsContract?>?,
    @SerializedName("SHIP") var shipModality: ModalitiesContract?
)
