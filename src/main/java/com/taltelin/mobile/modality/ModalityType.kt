/*
 * Lists the shopping modalities and the two names each one has outside the app.
 */
package com.taltelin.mobile.modality

/**
 * The ways a customer can shop: pick up at a store, have it delivered, have it shipped, or shop in
 * the store. [aLayerSerializedName] is the name the modality services and the LAF header use;
 * [cartFulfillmentType] is the fulfillment type stored with cart items.
 */
enum class ModalityType(
    val aLayerSerializedName: String,
    val cartFulfillmentType: String
) {
    PICKUP("PICKUP", "pickup"),
    DELIVERY("DELIVERY", "delivery"),
    SHIP("SHIP", "ship"),
    /**
     * Service and cart names differ beyond case here, so convert with the fields rather than by
     * transforming the name.
     */
    IN_STORE("IN_STORE", "instore");

    /**
     * getModalityTypeFromALayerString matches case-sensitively: "PICKUP" gives PICKUP, while
     * "pickup" (the cart name) and null give null.
     */
    companion object {
        /**
         * The modality used when none has been chosen.
         */
        @JvmStatic
        fun getDefaultModalityType(): ModalityType = PICKUP

        /**
         * The type whose service name is [aLayerString], or null when none matches.
         */
        @JvmStatic
        fun getModalityTypeFromALayerString(aLayerString: String?): ModalityType? =
            values().firstOrNull { it.aLayerSerializedName == aLayerString }
    }
}
