/*
 * Answers questions about one modality in the stored location and fulfillment header. Every method
 * goes through modalityById, so a missing header or an unknown id yields null throughout.
 */
package com.taltelin.mobile.modality.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * Reads the values of one modality of the stored location/fulfillment header: the one whose id is
 * given, or the active modality when the id is null.
 */
class LAFSelectors @Inject constructor(private val lafCommons: LAFCommons) {

    /**
     * A null id picks the primary object; otherwise the first element that is an object with a
     * matching id string, skipping other elements.
     */
    private fun modalityById(id: String?): JsonObject? {
        val headerArray = lafCommons.getLAFHeaderJsonArray() ?: return null
        return if (id == null) {
            lafCommons.getPrimaryModalityObject(headerArray)
        } else {
            headerArray.firstOrNull {
                (it as? JsonObject)?.getAsJsonPrimitive(LAFCommons.MEMBER_NAME_ID)?.asString == id
            } as JsonObject?
        }
    }

    private fun destinationById(id: String?): JsonObject? =
        modalityById(id)?.getAsJsonObject(LAFCommons.MEMBER_NAME_DESTINATION)

    /**
     * Also null when the type string names no ModalityType.
     */
    fun modalityTypeById(id: String?): ModalityType? = ModalityType.getModalityTypeFromALayerString(
        modalityById(id)?.getAsJsonPrimitive(LAFCommons.MEMBER_NAME_MODALITY_TYPE)?.asString
    )

    /**
     * retrieveDivStore takes an array, so the one modality is wrapped in a new single-element
     * array.
     */
    fun divStoreById(id: String?): String? =
        modalityById(id)?.let { lafCommons.retrieveDivStore(JsonArray().apply { add(it) }) }

    /**
     * Null when any step from destination to postal code is missing.
     */
    fun postalCodeById(id: String?): String? = destinationById(id)
        ?.getAsJsonObject(LAFCommons.MEMBER_NAME_ADDRESS)
        ?.getAsJsonPrimitive(LAFCommons.MEMBER_NAME_POSTAL_CODE)?.asString

    /**
     * The modality's location as "lat,lng", or null when it has none.
     */
    fun latLngById(id: String?): String? {
        // Example: lat 39.1 and lng -84.5 give "39.1,-84.5"; a missing location, lat or lng gives
        // null.
        val location = destinationById(id)?.getAsJsonObject(LAFCommons.MEMBER_NAME_LOCATION) ?: return null
        val lat = location.getAsJsonPrimitive(LAFCommons.MEMBER_NAME_LAT)?.asString ?: return null
        val lng = location.getAsJsonPrimitive(LAFCommons.MEMBER_NAME_LNG)?.asString ?: return null
        return "$lat,$lng"
    }

    /**
     * True when the active modality is not served by a store (shipping), so store-based features are hidden.
     */
    fun hideStoreBasedFeatures(): Boolean = modalityTypeById(null) == ModalityType.SHIP
}
