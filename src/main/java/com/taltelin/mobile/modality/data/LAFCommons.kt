/*
 * Reads the stored location header, a JSON array of modality objects, and derives the active
 * modality type, the store division and the store number from it. getLafHeader picks which
 * preference string to use, getLAFHeaderJsonArray parses it, and the retrieve methods work on that
 * array. Each retrieve method takes an optional array, and when it is null the method reads and
 * parses the preferences again. getLAFLiveData passes one array to all three lookups, so they all
 * see the same data.
 */
package com.taltelin.mobile.modality.data

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.LAFLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class LAFCommons @Inject
/**
 * The constructor parameter is copied into a private property further down, because member
 * functions cannot read a plain constructor parameter.
 */
constructor(taltelinPreferencesManager: TaltelinPreferencesManager) {

    internal val lafMutableLiveData: MutableLiveData<LAFLiveData> = MutableLiveData()

    public companion object {
        // These four strings are preference keys. The first two hold temporary headers, which take
        // priority over the one stored under LAF_HEADER_ARRAY.
        public const val IN_STORE_MODE_LAF_HEADER: String = "IN_STORE_MODE_LAF_HEADER"
        public const val MODIFY_ORDER_LAF_HEADER: String = "MODIFY_ORDER_LAF_HEADER"
        public const val MODALITY_PREFS_JSON_OBJECT: String = "MODALITY_PREFS_JSON_OBJECT"
        public const val LAF_HEADER_ARRAY: String = "LAF_HEADER_ARRAY"

        // Member names to traverse json
        public const val MEMBER_NAME_ID: String = "id"
        public const val MEMBER_NAME_LOCATION: String = "location"
        public const val MEMBER_NAME_LAT: String = "lat"
        public const val MEMBER_NAME_LNG: String = "lng"
        public const val MEMBER_NAME_ADDRESS: String = "address"
        public const val MEMBER_NAME_ADDRESS_LINES: String = "addressLines"
        public const val MEMBER_NAME_CITY: String = "cityTown"
        public const val MEMBER_NAME_STATE: String = "stateProvince"
        public const val MEMBER_NAME_POSTAL_CODE: String = "postalCode"
        public const val MEMBER_NAME_STORE_TYPE: String = "storeType"
        public const val MEMBER_NAME_STORE_VANITY_NAME: String = "vanityName"
        public const val MEMBER_NAME_IS_TRUSTED: String = "isTrustedSource"
        public const val MEMBER_NAME_STORE_DETAILS: String = "storeDetails"

        public const val MEMBER_NAME_DATA: String = "data"
        public const val MEMBER_NAME_MODALITIES: String = "modalities"
        public const val MEMBER_NAME_PRIMARY_ARRAY: String = "primaryModality"
        public const val MEMBER_NAME_ACTIVE: String = "activeModality"
        public const val MEMBER_NAME_MODALITY_TYPE: String = "modalityType"
        public const val MEMBER_NAME_FALLBACK_FULFILLMENT: String = "fallbackFulfillment"
        public const val MEMBER_NAME_FALLBACK_DESTINATION: String = "fallbackDestination"
        public const val MEMBER_NAME_DESTINATION: String = "destination"
        public const val MEMBER_NAME_LOCATION_ID: String = "locationId"
    }

    // Only the first element of the array decides the active type. If that element is not a JSON
    // object, or has no modalityType, the result is null.
    internal fun retrieveActiveModalityType(lafHeaderArray: JsonArray? = null): ModalityType? =
        (lafHeaderArray ?: getLAFHeaderJsonArray())?.firstOrNull()?.takeIf { it is JsonObject }
            ?.asJsonObject?.getAsJsonPrimitive(
            LAFCommons.MEMBER_NAME_MODALITY_TYPE
        )?.asString?.let { modalityTypeString ->
                ModalityType.getModalityTypeFromALayerString(
                    modalityTypeString
                )
            }

    // The first three characters of the divStore string are the division. For example, "0701234"
    // gives "070".
    internal fun retrieveStoreDivisionNumber(
        lafHeaderArray: JsonArray? = null,
        modalityALayerString: String? = null
    ): String? {
        return retrieveDivStore(lafHeaderArray ?: getLAFHeaderJsonArray(), modalityALayerString)?.substring(0, 3)
    }

    // Everything after the first three characters is the store number. For example, "0701234"
    // gives "1234".
    internal fun retrieveStoreNumber(
        lafHeaderArray: JsonArray? = null,
        modalityALayerString: String? = null
    ): String? =
        retrieveDivStore(lafHeaderArray ?: getLAFHeaderJsonArray(), modalityALayerString)?.substring(3)

    // Works on the matching modality object from getPrimaryModalityObject. Its modalityType
    // chooses which field supplies the combined division and store string.
    internal fun retrieveDivStore(
        lafHeaderArray: JsonArray? = null,
        modalityALayerString: String? = null
    ): String? = getPrimaryModalityObject(lafHeaderArray ?: getLAFHeaderJsonArray(), modalityALayerString).run {
        if (this != null) {
            val modalityType =
                getAsJsonPrimitive(MEMBER_NAME_MODALITY_TYPE)?.asString
            val fallbackFulfillment =
                getAsJsonPrimitive(MEMBER_NAME_FALLBACK_FULFILLMENT)?.asString
            val fallbackDestination =
                getAsJsonPrimitive(MEMBER_NAME_FALLBACK_DESTINATION)?.asString

            when (modalityType) {
                // For in-store, the destination locationId is preferred and fallbackFulfillment is
                // the backup. If the destination object is missing altogether, the result is null
                // rather than the fallback.
                ModalityType.IN_STORE.aLayerSerializedName -> {
                    val destinationMember = getAsJsonObject(MEMBER_NAME_DESTINATION)
                    destinationMember?.let {
                        it.getAsJsonPrimitive(MEMBER_NAME_LOCATION_ID)?.asString ?: fallbackFulfillment
                    }
                }
                ModalityType.DELIVERY.aLayerSerializedName -> {
                    fallbackFulfillment
                }
                ModalityType.PICKUP.aLayerSerializedName -> {
                    val destinationMember = getAsJsonObject(MEMBER_NAME_DESTINATION)
                    destinationMember?.let {
                        it.getAsJsonPrimitive(MEMBER_NAME_LOCATION_ID)?.asString ?: fallbackFulfillment
                    }
                }
                // Ship is the only case that reads fallbackDestination. Delivery and unknown types
                // use fallbackFulfillment.
                ModalityType.SHIP.aLayerSerializedName -> {
                    fallbackDestination
                }
                else -> {
                    fallbackFulfillment
                }
            }
        } else {
            null
        }
    }

    // Any parse failure gives null instead of an exception. A null header string also gives null,
    // so callers can treat null as "no header".
    internal fun getLAFHeaderJsonArray(): JsonArray? {
        return try {
            Gson().fromJson(getLafHeader(), JsonArray::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    // An explicit modality string takes priority. A null or empty one falls back to the active
    // type taken from the first element.
    internal fun getPrimaryModalityObject(
        lafHeaderArray: JsonArray? = null,
        modalityALayerString: String? = null
    ): JsonObject? {
        val headerArray = lafHeaderArray ?: getLAFHeaderJsonArray()
        var primaryModality: JsonObject? = null
        if (headerArray != null) {
            val modality = if (modalityALayerString.isNullOrEmpty()) {
                retrieveActiveModalityType(headerArray)?.aLayerSerializedName
            } else {
                modalityALayerString
            }

            if (modality != null && headerArray.size() > 0) {
                try {
                    // the last element with a matching modality type wins
                    for (element in headerArray) {
                        val modalityObject = element as? JsonObject
                        // Elements that are not JSON objects are skipped by the safe cast. If
                        // several elements have the same type, the later one overwrites the
                        // earlier one.
                        if (modalityObject?.getAsJsonPrimitive(MEMBER_NAME_MODALITY_TYPE)?.asString == modality) {
                            primaryModality = modalityObject
                        }
                    }
                } catch (t: Throwable) {
                    // keep the match found before the failure
                }
            }
        }
        return primaryModality
    }

    // The in-store header is checked first, then the modify-order header. Both count only when
    // they are non-empty. The stored array key only needs to exist.
    internal fun getLafHeader(): String? {
        return when {
            hasInStoreLafHeader() -> taltelinPreferencesManager.getString(IN_STORE_MODE_LAF_HEADER)
            hasModifyOrderLafHeader() -> taltelinPreferencesManager.getString(
                MODIFY_ORDER_LAF_HEADER
            )
            taltelinPreferencesManager.exists(LAF_HEADER_ARRAY) -> {
                taltelinPreferencesManager.getString(LAF_HEADER_ARRAY)
            }
            else -> null
        }
    }

    // Kept as a private property so member functions can read preferences after construction.
    private val taltelinPreferencesManager = taltelinPreferencesManager

    // The cart is disabled only for in-store. A missing or unparseable header gives a null type,
    // so the cart counts as enabled.
    internal fun retrieveIsCartEnabled(
        lafHeaderArray: JsonArray? = null,
        modalityType: ModalityType? = null
    ): Boolean {
        val headerArray = lafHeaderArray ?: getLAFHeaderJsonArray()
        return (modalityType ?: retrieveActiveModalityType(headerArray)) != ModalityType.IN_STORE
    }

    private fun hasTempLAFHeader() =
        (hasInStoreLafHeader() || hasModifyOrderLafHeader())

    private fun hasInStoreLafHeader() =
        taltelinPreferencesManager.getString(IN_STORE_MODE_LAF_HEADER)?.isNotEmpty() == true

    private fun hasModifyOrderLafHeader() =
        taltelinPreferencesManager.getString(MODIFY_ORDER_LAF_HEADER)?.isNotEmpty() == true

    // Parses once and hands the same array to each lookup, so the live data does not re-read
    // preferences three times.
    internal fun getLAFLiveData(lafHeaderArray: JsonArray) = LAFLiveData(
        activeModalityType = retrieveActiveModalityType(lafHeaderArray),
        storeDiv = retrieveStoreDivisionNumber(lafHeaderArray),
        storeNumber = retrieveStoreNumber(lafHeaderArray)
    )
}
