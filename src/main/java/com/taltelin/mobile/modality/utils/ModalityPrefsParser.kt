/*
 * Reads modality preferences and the LAF header, both held as JSON, and answers questions about
 * the user's chosen modality: its type, store identifiers, address parts, coordinates and trust
 * flag. The preferences object comes from the string stored under MODALITY_PREFS_JSON_OBJECT and
 * is parsed again with Gson on every read of modalityPrefsObject. The header array and its primary
 * modality object come from LAFCommons. Most methods take an already parsed JsonObject or
 * JsonArray and use these sources only when given null, so callers that hold parsed values avoid
 * repeated parsing. IN_STORE and PICKUP are answered from the "storeDetails" entry whose
 * locationId matches a div/store string, while DELIVERY and SHIP are answered from the header
 * modality's "destination" object.
 */
package com.taltelin.mobile.modality.utils

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.LAFLiveData
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.model.FacilityType
import com.taltelin.mobile.store.model.StoreId
import dagger.Reusable
import javax.inject.Inject

/**
 * Parsing operations against the modality prefs json string.
 */
@Reusable
public class ModalityPrefsParser @Inject constructor(
        private val taltelinPreferencesManager: TaltelinPreferencesManager,
        private val lafCommons: LAFCommons
) {

    /**
     * live data of the currently active modality
     */
    public val lafLiveData: LiveData<LAFLiveData> =
            lafCommons.lafMutableLiveData


    /**
     * Raw preferences string: null when the key was never stored, and "" when the key exists but
     * getString yields null, so callers can tell "absent" from "present but empty".
     */
    public val modalityPrefsJsonString: String? get() =
        if (taltelinPreferencesManager.exists("MODALITY_PREFS_JSON_OBJECT")) {
            // The exists check runs first so that a missing key gives null instead of the
            // empty-string fallback below.
            taltelinPreferencesManager
                    .getString("MODALITY_PREFS_JSON_OBJECT") ?: ""
        } else null

    /**
     * get the lafHeader json string
     */
    public fun getLafHeader(): String? = lafCommons.getLafHeader()

    /**
     * Parses modalityPrefsJsonString on each access, with no caching. A null or empty string gives
     * null from Gson. Malformed JSON, or a top level that is not an object, throws inside
     * runCatching and also becomes null, so callers only ever see an object or null.
     */
    public val modalityPrefsObject: JsonObject? get() =
        runCatching { Gson().fromJson<JsonObject?>(
                modalityPrefsJsonString,
                JsonObject::class.java) }.getOrElse { null }

    /**
     * Serializes the modality as a one-element JSON array, the same list shape the header array is
     * read in. storeDetails is cleared on a copy, and with Gson's default of omitting null fields
     * it is left out of the output, while the caller's instance stays untouched.
     */
    internal fun generateLAFHeaderFromModality(modality: Modality): String =
            Gson().toJson(listOf(modality.copy(
                    storeDetails = null
            )))

    /**
     * Finds the entry of the prefs "modalities" array whose "id" primitive equals modalityId.
     * Returns null when there is no prefs object, the array is missing or empty, or nothing
     * matches.
     */
    private fun getModalityObjectById(
            jsonObject: JsonObject? = null,
            modalityId: String
    ): JsonObject? {

        // An explicit jsonObject takes priority, and only a null argument triggers a fresh parse
        // of the stored preferences.
        val json = jsonObject ?: modalityPrefsObject

        return if (json != null) {
            val modalitiesArray = json.getAsJsonArray("modalities")
            // An empty array is handled like a missing one, so the loop below only runs when there
            // is at least one entry.
            return if (modalitiesArray != null && modalitiesArray.size() > 0) {
                var modalityObject: JsonObject? = null
                // runCatching surrounds the whole loop, so an exception from one element (for
                // example a non-primitive "id") ends the scan and keeps whatever match was
                // recorded before it.
                runCatching {
                    // the last modality with a matching id wins
                    modalitiesArray.forEach {
                        // Array elements that are not objects become null, and their id compares
                        // unequal to any non-null modalityId.
                        val candidate = (it as? JsonObject)
                        if (modalityId ==
                                candidate?.getAsJsonPrimitive("id")?.asString) {
                            modalityObject = candidate
                        }
                    }
                }
                return modalityObject
            } else null
        } else null
    }

    /**
     * if a storeless user prefers to not see store mentions
     */
    public fun getHideStoreBasedFeatures(jsonObject: JsonObject? = null): Boolean {

        // Reads featureToggles.hideStoreBasedFeatures. A missing prefs object, toggles object or
        // member each give false, so store features stay visible by default.
        val json = jsonObject ?: modalityPrefsObject

        return if (json != null) {
            json.getAsJsonObject(MEMBER_NAME_FEATURE_TOGGLES)
                    ?.get(MEMBER_NAME_STORELESS_TOGGLE)?.asBoolean ?: false
        } else false
    }

    /**
     * get content market name
     */
    public fun getContentMarketName(jsonObject: JsonObject? = null): String {
        // A missing prefs object or missing contentMarketName member gives "" instead of null, so
        // callers never have to handle null here.
        val json = jsonObject ?: modalityPrefsObject

        return if (json != null) {
            json[MEMBER_NAME_CONTENT_MARKET_NAME]?.asString ?: ""
        } else ""
    }

    /**
     * get destinationCapabilities
     */
    public fun getDestinationCapabilities(jsonObject: JsonObject? = null)
        : Map<ModalityType, Boolean>? {

        // Builds a map with exactly four entries from the destinationCapabilities object, one per
        // modality type. Each absent flag becomes false: {"PICKUP":true} yields PICKUP=true and
        // DELIVERY, IN_STORE and SHIP false. Null is returned only when the prefs or the
        // capabilities object itself is missing.
        val json = jsonObject ?: modalityPrefsObject

        return if (json != null) {
            // getAsJsonObject returns null for a missing member, which separates "no capabilities
            // block" (null result) from "block with no flags" (all false).
            val capabilities = json.getAsJsonObject(MEMBER_NAME_DESTINATION_CAPABILITIES)
            if (capabilities != null) {
                mapOf(
                        ModalityType.DELIVERY to (capabilities
                                .getAsJsonPrimitive(MEMBER_NAME_DELIVERY)?.asBoolean
                                ?: false),
                        ModalityType.IN_STORE to (capabilities
                                .getAsJsonPrimitive(MEMBER_NAME_IN_STORE)?.asBoolean
                                ?: false),
                        ModalityType.PICKUP to (capabilities
                                .getAsJsonPrimitive(MEMBER_NAME_PICKUP)?.asBoolean
                                ?: false),
                        ModalityType.SHIP to (capabilities
                                .getAsJsonPrimitive(MEMBER_NAME_SHIP)?.asBoolean
                                ?: false)
                )
            } else null
        } else null
    }

    /**
     * Resolves the store entry for a modality A-layer string. retrieveDivStore gives the div/store
     * identifier from the header, and the "storeDetails" entry whose locationId equals it is
     * returned.
     */
    private fun getModalityStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): JsonObject? {

        val json = jsonObject ?: modalityPrefsObject
        // The header array is resolved here and then passed down, so later calls work on this same
        // array and do not fetch it again.
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        return if (json != null) {
            // When this resolves to null no entry can match, because a match also needs a non-null
            // locationId, and the method returns null.
            val storeDivNumber =
                    retrieveDivStore(headerArray, modalityALayerString)
            val storesArray = json.getAsJsonArray("storeDetails")
            var modalityObject: JsonObject? = null
            // Every entry is scanned without breaking early, so with duplicate locationIds the
            // last matching entry is returned.
            storesArray?.forEach {
                // The per-element runCatching lets a bad entry, such as a non-primitive
                // locationId, be skipped while the scan goes on.
                runCatching {
                    val modalityDetails = (it as? JsonObject)
                    val locationId = modalityDetails?.getAsJsonPrimitive("locationId")?.asString
                    if (locationId != null && locationId == storeDivNumber) {
                        modalityObject = modalityDetails
                    }
                }
            }
            return modalityObject
        } else null
    }

    /**
     * Same lookup as getModalityStoreDetails, but the identifier to match comes from a selected
     * modality id through retrieveDivStoreById, which reads the prefs modalities before using the
     * header.
     */
    private fun getModalityStoreDetailsById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityId: String? = null
    ): JsonObject? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        return if (json != null) {
            // The prefs object is passed through here as well, so the id lookup and the
            // storeDetails scan read the same parsed data.
            val storeDivNumber =
                    retrieveDivStoreById(json, headerArray, modalityId)
            val storesArray = json.getAsJsonArray("storeDetails")
            var modalityObject: JsonObject? = null
            storesArray?.forEach {
                runCatching {
                    val modalityDetails = (it as? JsonObject)
                    val locationId = modalityDetails?.getAsJsonPrimitive("locationId")?.asString
                    if (locationId != null && locationId == storeDivNumber) {
                        modalityObject = modalityDetails
                    }
                }
            }
            // Null when no storeDetails entry has a locationId equal to the resolved identifier,
            // or when that identifier is null.
            return modalityObject
        } else null
    }

    /**
     * City of the matched store, read from the twice-nested path
     * storeDetails[i].address.address.cityTown, where the outer "address" wraps the inner postal
     * address.
     */
    private fun getCityFromStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // Each step is null-safe, so a missing store entry or any missing level of the path gives
        // null instead of throwing.
        return getModalityStoreDetails(json, headerArray, modalityALayerString)?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("cityTown")?.asString
    }

    /**
     * State of the matched store, read from storeDetails[i].address.address.stateProvince by the
     * same nested path as the city lookup.
     */
    private fun getStateFromStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        
        return getModalityStoreDetails(json, headerArray, modalityALayerString)?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("stateProvince")?.asString
    }

    /**
     * Postal code of the store tied to a selected modality id, using the id-based store match
     * instead of the A-layer string match.
     */
    private fun getPostalCodeFromStoreDetailsById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityId: String? = null
    ): String? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        return getModalityStoreDetailsById(json, headerArray, modalityId)
                ?.asJsonObject?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("postalCode")?.asString
    }

    /**
     * Postal code of the store matched through the A-layer string, read from the inner address
     * object.
     */
    private fun getPostalCodeFromStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        
        return getModalityStoreDetails(json, headerArray, modalityALayerString)
                ?.asJsonObject?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("postalCode")?.asString
    }

    /**
     * Street line of the matched store: the last element of the inner address's addressLines
     * array, so for two lines the second is returned, and for an empty or missing array the result
     * is null.
     */
    private fun getStreetAddressFromStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        
        return getModalityStoreDetails(
                json,
                headerArray,
                modalityALayerString
        )
                ?.asJsonObject?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonArray("addressLines")?.let { array ->
                    array.lastOrNull()?.asString
                }
    }

    /**
     * Maps the inner address object of the matched store onto Address with Gson. A missing object
     * gives null, and a mapping exception is swallowed into null.
     */
    private fun getAddressObjectFromStoreDetails(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): Address? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        
        val addressObject =
                getModalityStoreDetails(json, headerArray, modalityALayerString)
                        ?.asJsonObject?.getAsJsonObject("address")
                        ?.asJsonObject?.getAsJsonObject("address")

        return if (addressObject != null) {
            // runCatching keeps a shape mismatch between the JSON and Address from reaching
            // callers.
            runCatching { Gson().fromJson<Address>(addressObject, Address::class.java) }
                    .getOrElse { null }
        } else null
    }

    /**
     * City of the header's primary modality destination, read from destination.address.cityTown.
     * It is used for DELIVERY and SHIP, which carry no store entry.
     */
    private fun getDestinationCity(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        return lafCommons.getPrimaryModalityObject(headerArray,
                modalityALayerString)?.asJsonObject
                ?.getAsJsonObject("destination")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("cityTown")?.asString
    }

    /**
     * State of the header's primary modality destination, read from
     * destination.address.stateProvince.
     */
    private fun getDestinationState(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        return lafCommons.getPrimaryModalityObject(headerArray,
                modalityALayerString)?.asJsonObject
                ?.getAsJsonObject("destination")?.asJsonObject
                ?.getAsJsonObject("address")?.asJsonObject
                ?.getAsJsonPrimitive("stateProvince")?.asString
    }

    /**
     * Postal code at destination.address.postalCode of a given modality object. A null object or
     * any missing level gives null.
     */
    private fun getDestinationPostalCodeByObject(
            modalityObject: JsonObject? = null
    ): String? =

            modalityObject?.asJsonObject
                    ?.getAsJsonObject("destination")?.asJsonObject
                    ?.getAsJsonObject("address")?.asJsonObject
                    ?.getAsJsonPrimitive("postalCode")?.asString

    /**
     * Latitude from destination.location.lat as a string, so a numeric 40.5 becomes "40.5".
     * Callers convert it to a number or join it with the longitude.
     */
    private fun getDestinationLatByObject(
            modalityObject: JsonObject
    ): String? =

            modalityObject.getAsJsonObject("destination")
                    ?.getAsJsonObject("location")
                    ?.getAsJsonPrimitive("lat")?.asString

    /**
     * Longitude from destination.location.lng as a string, the counterpart of
     * getDestinationLatByObject.
     */
    private fun getDestinationLngByObject(
            modalityObject: JsonObject
    ): String? =

            modalityObject.getAsJsonObject("destination")
                    ?.getAsJsonObject("location")
                    ?.getAsJsonPrimitive("lng")?.asString

    /**
     * Maps destination.address of a modality object onto Address with Gson. A missing object or a
     * mapping failure gives null.
     */
    private fun getDestinationAddressObjectByObject(
            modalityObject: JsonObject? = null
    ): Address? {

        val addressObject = modalityObject?.getAsJsonObject("destination")
                ?.getAsJsonObject("address")

        return if (addressObject != null) {
            runCatching { Gson().fromJson<Address>(addressObject, Address::class.java) }
                    .getOrElse { null }
        } else null
    }

    /**
     * Delegates to LAFCommons and passes a null header array straight through instead of resolving
     * it here.
     */
    internal fun retrieveActiveModalityType(
            lafHeaderArray: JsonArray? = null
    ): ModalityType? = lafCommons.retrieveActiveModalityType(lafHeaderArray)

    /**
     * Modality type of a selected modality. When selectedModalityId is null or matches no prefs
     * entry, the header's primary modality object is used instead, and its "modalityType" string
     * is converted with getModalityTypeFromALayerString.
     */
    internal fun retrieveModalityTypeById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            selectedModalityId: String? = null
    ): ModalityType? {

        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // The elvis operator covers both a null id and a failed id lookup, so either case falls
        // back to the header.
        val modalityObject =
                selectedModalityId
                        ?.let { getModalityObjectById(json, it) }
                        ?: lafCommons.getPrimaryModalityObject(headerArray)
        return if (modalityObject != null) {
            modalityObject.getAsJsonPrimitive("modalityType")
                    ?.asString?.let { ModalityType
                            .getModalityTypeFromALayerString(it) }
        } else null
    }

    /**
     * Delegates to LAFCommons with the caller's arguments unchanged, including a null header
     * array.
     */
    internal fun retrieveStoreDivisionNumber(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? = lafCommons.retrieveStoreDivisionNumber(lafHeaderArray, modalityALayerString)

    /**
     * Delegates to LAFCommons with the caller's arguments unchanged, including a null header
     * array.
     */
    internal fun retrieveStoreNumber(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? = lafCommons.retrieveStoreNumber(lafHeaderArray, modalityALayerString)

    /**
     * returns a StoreId object built from the division/store numbers
     */
    internal fun retrieveStoreId(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): StoreId? {

        // Resolving the header once lets both number lookups below read the same array.
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        val storeDivNum = retrieveStoreDivisionNumber(headerArray, modalityALayerString)
        val storeNum = retrieveStoreNumber(headerArray, modalityALayerString)

        // Both numbers must be non-null and non-empty. If the division number is "" or either
        // value is null, no StoreId is built and the result is null.
        return if (!(storeDivNum.isNullOrEmpty() || storeNum.isNullOrEmpty()))
            StoreId(storeDivNum, storeNum) else null
    }

    /**
     * returns div/store number
     */
    internal fun retrieveDivStore(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? = lafCommons.retrieveDivStore(lafHeaderArray, modalityALayerString)

    /**
     * Div/store identifier for a selected modality id, chosen by that modality's type. It falls
     * back to the header's primary modality whenever the id is null, matches nothing, or yields no
     * value.
     */
    internal fun retrieveDivStoreById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            selectedModalityId: String? = null
    ): String? {
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        if (selectedModalityId != null) {
            // The id lookup reads only the prefs "modalities" array, never the header.
            val modalityObject = getModalityObjectById(json, selectedModalityId)
            val divStore = if (modalityObject != null) {
                val modalityType = modalityObject.getAsJsonPrimitive(
                        "modalityType")?.asString
                val fallbackFulfillment = modalityObject.getAsJsonPrimitive(
                        "fallbackFulfillment")?.asString
                val fallbackDestination = modalityObject.getAsJsonPrimitive(
                        "fallbackDestination")?.asString

                // IN_STORE and PICKUP use destination.locationId, falling back to
                // fallbackFulfillment. DELIVERY uses fallbackFulfillment, SHIP uses
                // fallbackDestination, and any other or missing type uses fallbackFulfillment.
                when (modalityType) {
                    // If the destination object is absent, the let is skipped and the branch gives
                    // null even when fallbackFulfillment is set, which sends control to the header
                    // fallback below.
                    ModalityType.IN_STORE.aLayerSerializedName,
                    ModalityType.PICKUP.aLayerSerializedName ->
                        modalityObject.getAsJsonObject("destination")
                                ?.let { destinationObject ->
                                    destinationObject.getAsJsonPrimitive("locationId")?.asString
                                            ?: fallbackFulfillment
                                }
                    ModalityType.DELIVERY.aLayerSerializedName -> fallbackFulfillment
                    ModalityType.SHIP.aLayerSerializedName -> fallbackDestination
                    else -> fallbackFulfillment
                }
            } else null
            // Only a non-null result returns early; a null from any branch continues to the header
            // lookup.
            if (divStore != null) {
                return divStore
            }
        }
        // fall back to the primary modality of the header
        return retrieveDivStore(headerArray, null)
    }

    /**
     * Location identifier of the header's primary modality. IN_STORE and PICKUP yield a store id,
     * DELIVERY and SHIP yield "lat,lng" or a postal code, and any other type yields
     * fallbackFulfillment.
     */
    internal fun retrieveLocationId(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // Looks up the modality for the given A-layer string within the header, not in the prefs
        // modalities.
        val lafObject = lafCommons.getPrimaryModalityObject(
                headerArray, modalityALayerString
        )

        return if (lafObject != null) {
            val modalityType = lafObject.getAsJsonPrimitive(
                    "modalityType")?.asString
            val storeId = lafObject.getAsJsonPrimitive(
                    "fallbackFulfillment")?.asString
            // A missing "modalityType" matches none of the named branches and falls to else, which
            // returns fallbackFulfillment.
            when (modalityType) {
                ModalityType.IN_STORE.aLayerSerializedName,
                ModalityType.PICKUP.aLayerSerializedName ->
                    lafObject.getAsJsonObject("destination")
                            ?.let { destinationObject ->
                                destinationObject.getAsJsonPrimitive("locationId")?.asString
                                        ?: storeId
                            }
                // With a destination.location object, lat 40.5 and lng -74.2 give "40.5,-74.2".
                // Without a location object, destination.address.postalCode is used, and without a
                // destination object the result is null.
                ModalityType.DELIVERY.aLayerSerializedName,
                ModalityType.SHIP.aLayerSerializedName ->
                    lafObject.getAsJsonObject("destination")
                            ?.let { destinationObject ->
                                destinationObject.getAsJsonObject("location")
                                        ?.let { locationObject ->
                                            val lat = locationObject.getAsJsonPrimitive(
                                                    "lat")?.asString
                                            // Both values are taken as strings and joined with a
                                            // comma. retrieveLatLngById uses "|" as its separator
                                            // instead.
                                            val lng = locationObject.getAsJsonPrimitive(
                                                    "lng")?.asString
                                            "$lat,$lng"
                                        } ?: destinationObject.getAsJsonObject("address")
                                        ?.getAsJsonPrimitive("postalCode")?.asString
                            }
                else -> storeId
            }
        } else null
    }

    /**
     * returns city
     */
    internal fun retrieveCity(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // The prefs object is only used by the store branches; the destination branches read the
        // header alone.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // A non-empty caller string wins. Otherwise the active type's serialized name is used, and
        // if that is also null the when falls to else and returns null.
        val modalityType = modalityALayerString.takeUnless { it.isNullOrEmpty() }
                ?: retrieveActiveModalityType(headerArray)?.aLayerSerializedName

        // Store-based modalities read the city from storeDetails, while destination-based ones
        // read it from the header's destination address.
        return when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getCityFromStoreDetails(json, headerArray, modalityType)
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                getDestinationCity(headerArray, modalityType)
            else -> null
        }
    }

    /**
     * returns state
     */
    internal fun retrieveState(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // Same resolution as retrieveCity: explicit prefs and header first, stored or fetched
        // values otherwise.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // An empty string counts as missing, so "" falls back to the active modality type exactly
        // as null does.
        val modalityType = modalityALayerString.takeUnless { it.isNullOrEmpty() }
                ?: retrieveActiveModalityType(headerArray)?.aLayerSerializedName

        // Store-based modalities read the state from storeDetails, and destination-based ones from
        // the header's destination address.
        return when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getStateFromStoreDetails(json, headerArray, modalityType)
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                getDestinationState(headerArray, modalityType)
            else -> null
        }
    }

    /**
     * returns zip code
     */
    internal fun retrievePostalCode(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // Same resolution steps as retrieveCity and retrieveState.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // An empty or null caller string is replaced by the active modality type from the header.
        val modalityType = modalityALayerString.takeUnless { it.isNullOrEmpty() }
                ?: retrieveActiveModalityType(headerArray)?.aLayerSerializedName

        // Store-based modalities read the postal code from storeDetails, while destination-based
        // ones read it from the destination of the header modality for the resolved type.
        return when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getPostalCodeFromStoreDetails(json, headerArray, modalityType)
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                getDestinationPostalCodeByObject(
                        lafCommons.getPrimaryModalityObject(headerArray, modalityType)
                )
            else -> null
        }
    }

    /**
     * Destination postal code for a selected modality. It is non-null only for DELIVERY or SHIP
     * modalities whose isTrustedSource flag is present and true, and in every other case it is
     * null.
     */
    internal fun retrieveDestinationPostalCodeById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            selectedModalityId: String? = null
    ): String? {
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        var postalCode: String? = null
        // A null id or an id with no prefs match falls back to the header's primary modality
        // object.
        val selectedObject =
                selectedModalityId
                        ?.let { getModalityObjectById(json, it) }
                        ?: lafCommons.getPrimaryModalityObject(headerArray)

        // Other modality types, or a missing selectedObject, match no branch and leave postalCode
        // null.
        when (selectedObject?.getAsJsonPrimitive(
                "modalityType")?.asString) {
            // A missing isTrustedSource member skips the let, so an unflagged destination gives no
            // postal code.
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                selectedObject?.getAsJsonPrimitive(
                        "isTrustedSource")?.let { isTrustedSource ->
                    if (isTrustedSource.asBoolean) {
                        // Only reached when the flag is true; a false flag leaves postalCode null.
                        postalCode = getDestinationPostalCodeByObject(selectedObject)
                    }
                }
        }

        return postalCode
    }

    /**
     * returns street address for in store & pick up, zip for ship to home & delivery
     */
    internal fun retrieveStreetAddressOrPostalCode(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // Resolves prefs, header and modality type in the same way as the other address
        // retrievers.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // A null or empty caller string falls back to the active type from the header.
        val modalityType = modalityALayerString.takeUnless { it.isNullOrEmpty() }
                ?: retrieveActiveModalityType(headerArray)?.aLayerSerializedName

        // Store modalities give the last addressLines entry of the store; destination modalities
        // give only the destination postal code, not a street line.
        return when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getStreetAddressFromStoreDetails(json, headerArray, modalityType)
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                getDestinationPostalCodeByObject(
                        lafCommons.getPrimaryModalityObject(headerArray,
                                modalityType))
            else -> null
        }
    }

    /**
     * returns the store address for in-store & pick-up,
     *                  the destination address for ship to home & delivery
     */
    internal fun retrieveAddressForModalityType(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): Address? {

        // Both sources are resolved once and reused by whichever branch runs.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // The same fallback to the active type as the other retrievers.
        val modalityType = (modalityALayerString.takeUnless { it.isNullOrEmpty() }
                ?: retrieveActiveModalityType(headerArray)?.aLayerSerializedName)

        // Store modalities map the store's inner address, destination modalities map the header
        // destination address, and other or unresolved types give null.
        return when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getAddressObjectFromStoreDetails(json, headerArray, modalityType)
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                getDestinationAddressObjectByObject(
                        lafCommons.getPrimaryModalityObject(headerArray,
                                modalityType))
            else -> null
        }
    }

    /**
     * returns the store vanity name for in-store or pick-up
     */
    internal fun retrieveVanityName(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // Resolves prefs and header once for the store lookup below.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // The resolved type only chooses the branch. It is not what gets passed on to the store
        // lookup.
        val modalityType: String? = when {
            modalityALayerString.isNullOrEmpty() ->
                retrieveActiveModalityType(headerArray)?.aLayerSerializedName
            else ->
                modalityALayerString
        }

        // Only IN_STORE and PICKUP can yield a name; DELIVERY and SHIP return null explicitly,
        // like the else branch.
        return when (modalityType) {
            // The store lookup receives the caller's modalityALayerString as given, even when
            // modalityType was taken from the active modality.
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName ->
                getModalityStoreDetails(json, headerArray, modalityALayerString)
                        ?.getAsJsonPrimitive("vanityName")?.asString
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                null
            else -> null
        }
    }

    /**
     * returns "store" vanity name for in store & pick up,
     *                  zip code for ship to home & delivery
     */
    internal fun retrieveCustomerDisplayString(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): String? {

        // Sources are resolved here and reused by the vanity lookup.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // For a store modality this is the store's vanityName; for other modalities it is null, so
        // the postal code fallback below is used.
        val vanityDetail =
                retrieveVanityName(json, headerArray, modalityALayerString)

        // The fallback reads destination.address.postalCode of the header modality for the
        // caller's string, so a store modality without a vanityName can still yield a postal code
        // when its header entry has a destination address.
        return vanityDetail
                ?: getDestinationPostalCodeByObject(
                        lafCommons.getPrimaryModalityObject(headerArray, modalityALayerString)
                )
    }

    /**
     * returns store type
     */
    internal fun retrieveStoreType(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): FacilityType? {

        // The store type applies to any modality whose store entry can be matched; no type check
        // is done here.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // Null when no store entry matches. Otherwise the "storeType" string, possibly null when
        // absent, goes to FacilityType.valueOfOrUnknown.
        return getModalityStoreDetails(json, headerArray, modalityALayerString)
                ?.let { storeDetails ->
                    FacilityType.valueOfOrUnknown(
                            storeDetails.getAsJsonPrimitive("storeType")?.asString)
                }
    }

    /**
     * Coordinates of a selected destination modality as "lat|lng", for example "40.5|-74.2". They
     * are returned only for DELIVERY or SHIP with both values non-empty and isTrustedSource true,
     * and null otherwise.
     */
    internal fun retrieveLatLngById(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            selectedModalityId: String? = null
    ): String? {
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons
                .getLAFHeaderJsonArray()

        var latLng: String? = null

        // Falls back to the header's primary modality when the id is null or not found in the
        // prefs.
        val selectedObject =
                selectedModalityId
                        ?.let { getModalityObjectById(json, it) }
                        ?: lafCommons.getPrimaryModalityObject(headerArray)


        // Any type other than DELIVERY or SHIP, including a missing type, leaves latLng null.
        when (selectedObject?.getAsJsonPrimitive(
                "modalityType")?.asString) {
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName -> {
                // This branch is only reached when modalityType was read from selectedObject, so
                // it is non-null here and the !! cannot fail.
                val lat = getDestinationLatByObject(selectedObject!!)
                val lng = getDestinationLngByObject(selectedObject)
                // A missing flag counts as untrusted, because null == true is false.
                val isTrusted =
                        selectedObject.getAsJsonPrimitive("isTrustedSource")
                                ?.asBoolean == true
                // All three conditions are needed: an untrusted destination with valid coordinates
                // still gives null.
                latLng = if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()
                        && isTrusted) "$lat|$lng"
                else null
            }
        }

        return latLng
    }

    /**
     * returns Location object
     */
    internal fun retrieveLocation(
            jsonObject: JsonObject? = null,
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): Location? {

        // Resolves prefs and header once for both branches below.
        val json = jsonObject ?: modalityPrefsObject
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()
        // A null or empty caller string falls back to the active type's serialized name.
        val modalityType = when {
            modalityALayerString.isNullOrEmpty() ->
                retrieveActiveModalityType(headerArray)?.aLayerSerializedName
            else ->
                modalityALayerString
        }

        // Collects latitude and longitude as strings: from the store's "location" object for store
        // modalities, or from the header destination for DELIVERY and SHIP.
        val latLng: Pair<String?, String?>? = when (modalityType) {
            ModalityType.IN_STORE.aLayerSerializedName,
            ModalityType.PICKUP.aLayerSerializedName -> {
                // The store lookup receives the caller's modalityALayerString as given, not the
                // resolved modalityType.
                val locationObject = getModalityStoreDetails(
                        json, headerArray, modalityALayerString)
                        ?.getAsJsonObject("location")
                locationObject?.let { location ->
                    val lat = location.getAsJsonPrimitive("lat")?.asString
                    val lng = location.getAsJsonPrimitive("lng")?.asString
                    Pair(lat, lng)
                }
            }
            ModalityType.DELIVERY.aLayerSerializedName,
            ModalityType.SHIP.aLayerSerializedName ->
                lafCommons.getPrimaryModalityObject(headerArray,
                        modalityType)?.let { primaryModality ->
                    Pair(getDestinationLatByObject(primaryModality),
                            getDestinationLngByObject(primaryModality))
                }
            else -> null
        }

        // Any missing pair, missing coordinate or non-numeric string throws inside the try and
        // becomes null. For example, "40.5" and "-74.2" give Location(40.5, -74.2), while a lat of
        // "" gives null.
        return try {
            Location(latLng!!.first!!.toDouble(), latLng.second!!.toDouble())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * returns whether or not the cart has been enabled
     */
    internal fun retrieveIsCartEnabled(
            lafHeaderArray: JsonArray? = null,
            modalityType: ModalityType? = null
    ): Boolean = lafCommons.retrieveIsCartEnabled(lafHeaderArray, modalityType)

    /**
     * returns whether or not the modality is trusted
     */
    internal fun retrieveIsModalityTrusted(
            lafHeaderArray: JsonArray? = null,
            modalityALayerString: String? = null
    ): Boolean {

        // Resolves the header here, since LAFCommons is given a concrete array.
        val headerArray = lafHeaderArray ?: lafCommons.getLAFHeaderJsonArray()

        // A missing modality or a missing isTrustedSource flag both give false, so an unknown
        // modality is treated as untrusted.
        return lafCommons.getPrimaryModalityObject(
                headerArray, modalityALayerString
        )?.getAsJsonPrimitive("isTrustedSource")?.asBoolean
                ?: false
    }

    @Suppress("companion_object")
    companion object {

        /**
         * top level member names
         */
        private const val MEMBER_NAME_FEATURE_TOGGLES = "featureToggles"
        /**
         * Names the prefs object that holds one boolean per modality type, read by
         * getDestinationCapabilities.
         */
        private const val MEMBER_NAME_DESTINATION_CAPABILITIES = "destinationCapabilities"
        private const val MEMBER_NAME_CONTENT_MARKET_NAME = "contentMarketName"
        private const val MEMBER_NAME_STORELESS_TOGGLE = "hideStoreBasedFeatures"
        /**
         * The next four names are member keys inside destinationCapabilities, not A-layer
         * serialized names of ModalityType.
         */
        private const val MEMBER_NAME_IN_STORE = "IN_STORE"
        private const val MEMBER_NAME_PICKUP = "PICKUP"
        private const val MEMBER_NAME_SHIP = "SHIP"
        private const val MEMBER_NAME_DELIVERY = "DELIVERY"
    }
}
