/*
 * Builds and stores the header data ("LAF") that describes the user's modalities, and publishes it
 * to observers. A server response's modality preferences flow through setModalityPrefsObject,
 * which saves the raw object, turns it into a header array with the active modality first, saves
 * that, and passes it to updateLAFHeader. Temporary in-store and modify-order headers are stored
 * under their own keys and also go through updateLAFHeader. updateLAFHeader posts the parsed
 * LiveData and fires the change interactor. The preference keys are shared state, and clearing
 * resets both storage and LiveData.
 */
package com.taltelin.mobile.modality.data

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.LAFChangedActionInteractor
import com.taltelin.mobile.modality.ModalityType.DELIVERY
import com.taltelin.mobile.modality.ModalityType.IN_STORE
import com.taltelin.mobile.modality.ModalityType.PICKUP
import com.taltelin.mobile.modality.ModalityType.SHIP
import com.taltelin.mobile.modality.domain.LAFChangeActionData
import com.taltelin.mobile.modality.domain.LAFLiveData
import com.taltelin.mobile.modality.domain.Modality
import dagger.Reusable
import javax.inject.Inject

/**
 * Reusable scoping lets Dagger share an instance, but all state lives in the preferences manager
 * and the LiveData in lafCommons.
 */
@Reusable
class LAFSetter @Inject constructor(
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val lafCommons: LAFCommons,
    private val LAFChangedActionInteractor: LAFChangedActionInteractor
) {

    /**
     * Does nothing unless both "data" and "data.modalityPreferences" are JSON objects, so a
     * response without them leaves stored state and LiveData unchanged.
     */
    suspend fun setModalityPrefsObject(responseObject: JsonObject) {
        responseObject.getAsJsonObject("data")?.let { data ->
            data.getAsJsonObject("modalityPreferences")?.let { modalityPrefsJsonObject ->
                taltelinPreferencesManager.setString(
                    key = "MODALITY_PREFS_JSON_OBJECT",
                    value = modalityPrefsJsonObject.toString()
                )

                // Stale temporary headers are discarded before the new permanent header is
                // written.
                clearTempInStoreLafHeader()
                clearTempModifyOrderLafHeader()

                setLafHeader(modalityPrefsJsonObject)
            }
        }
    }

    private suspend fun setLafHeader(modalityPreferencesObject: JsonObject) {
        generateOrderedLAFHeaderFromPrefsObject(
            modalityPreferencesObject = modalityPreferencesObject
        ).let { lafHeaderArray ->

            taltelinPreferencesManager.setString(
                key = "LAF_HEADER_ARRAY", value = lafHeaderArray.toString()
            )
            updateLAFHeader(lafHeaderArray)
        }
    }

    fun clearStoredModalityPrefs() {
        taltelinPreferencesManager.remove("MODALITY_PREFS_JSON_OBJECT")
        taltelinPreferencesManager.remove("LAF_HEADER_ARRAY")

        clearTempInStoreLafHeader()
        clearTempModifyOrderLafHeader()

        // Posting an empty LAFLiveData makes observers see the cleared state, not the last header.
        lafCommons.lafMutableLiveData.postValue(LAFLiveData())
    }

    fun clearTempInStoreLafHeader() {
        taltelinPreferencesManager.remove("IN_STORE_MODE_LAF_HEADER")
    }

    fun clearTempModifyOrderLafHeader() {
        taltelinPreferencesManager.remove("MODIFY_ORDER_LAF_HEADER")
    }

    suspend fun setTempInStoreLAFHeader(modality: Modality) {
        setTempLAFHeader(modality = modality, source = "IN_STORE_MODE_LAF_HEADER")
    }

    suspend fun setTempModifyOrderLAFHeader(modality: Modality) {
        setTempLAFHeader(modality = modality, source = "MODIFY_ORDER_LAF_HEADER")
    }

    private suspend fun setTempLAFHeader(modality: Modality, source: String) {
        val inStoreLafHeaderJson = generateLAFHeaderFromModality(modality)
        taltelinPreferencesManager.setString(source, inStoreLafHeaderJson)
        // The string is written even if parsing fails; in that case observers and the interactor
        // are simply not notified.
        runCatching {
            Gson().fromJson(inStoreLafHeaderJson, JsonArray::class.java)
        }.getOrNull()?.let { lafHeaderArray ->
            updateLAFHeader(lafHeaderArray)
        }
    }

    /**
     * postValue delivers on the main thread later, while the interactor is triggered right away
     * with the active type, store id and cart flag.
     */
    private suspend fun updateLAFHeader(lafHeaderArray: JsonArray) {
        val lafLiveData = lafCommons.getLAFLiveData(lafHeaderArray)
        lafCommons.lafMutableLiveData.postValue(lafLiveData)
        LAFChangedActionInteractor.trigger(
            LAFChangeActionData(
                lafLiveData.activeModalityType, lafLiveData.storeId(),
                lafCommons.retrieveIsCartEnabled()
            )
        )
    }

    internal fun generateOrderedLAFHeaderFromPrefsObject(modalityPreferencesObject: JsonObject): JsonArray {
        val primaryModality =
            modalityPreferencesObject.getAsJsonObject("primaryModality")
        val modalities =
            modalityPreferencesObject.getAsJsonArray("modalities")
        val activeModalityTypeName =
            modalityPreferencesObject.getAsJsonPrimitive("activeModality")?.asString

        // Maps each modality object to its type name by matching its id against the primary modality ids
        val orderedModalities: HashMap<String?, JsonObject> = hashMapOf()
        // Non-object elements and elements without an id are skipped, and so is any id matching no
        // primary id. Branches are tried in order, so an id shared by two types goes to the first.
        // A later modality with the same type overwrites an earlier one. If primaryModality is
        // absent, nothing matches and the map stays empty.
        modalities?.forEach { anyModalityJsonElement ->
            runCatching {
                (anyModalityJsonElement as? JsonObject)?.let { modalityObject ->
                    modalityObject.getAsJsonPrimitive("id")?.asString?.let { modalityId ->
                        when (modalityId) {
                            primaryModality?.getAsJsonPrimitive(SHIP.aLayerSerializedName)?.asString -> {
                                orderedModalities[SHIP.aLayerSerializedName] = modalityObject
                            }
                            primaryModality?.getAsJsonPrimitive(PICKUP.aLayerSerializedName)?.asString -> {
                                orderedModalities[PICKUP.aLayerSerializedName] = modalityObject
                            }
                            primaryModality?.getAsJsonPrimitive(DELIVERY.aLayerSerializedName)?.asString -> {
                                orderedModalities[DELIVERY.aLayerSerializedName] = modalityObject
                            }
                            primaryModality?.getAsJsonPrimitive(IN_STORE.aLayerSerializedName)?.asString -> {
                                orderedModalities[IN_STORE.aLayerSerializedName] = modalityObject
                            }
                        }
                    }
                }
            }
        }

        // Active modality first, followed by the remaining ones
        return JsonArray().apply {
            // If activeModality is missing or matched no modality, the lookup yields null and the
            // array starts with a JsonNull element.
            add(orderedModalities[activeModalityTypeName])
            // HashMap iteration order is unspecified, so only the first position is fixed. With
            // four matched types and the active one being pickup, pickup comes first and the other
            // three follow in hash order.
            orderedModalities
                .entries
                .filter { modalityEntry -> modalityEntry.key != activeModalityTypeName }
                .forEach { modalityEntry ->
                    add(modalityEntry.value)
                }
        }
    }

    internal fun generateLAFHeaderFromModality(modality: Modality): String {
        // storeDetails is stripped, and the single modality is wrapped in a list so the JSON has
        // the same array shape as the ordered header.
        return Gson().toJson(listOf(modality.copy(storeDetails = null)))
    }
}
