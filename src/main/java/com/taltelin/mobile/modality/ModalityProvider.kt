/*
 * Keeps modality records in a Room-backed repository and refreshes them from a remote modality
 * service, choosing per call whether to read the local store, the service, or both. Read methods
 * mostly try the repository first and fall back to the service when it returns nothing, narrowing
 * service results to the requested modality types. Writes go through updateActiveModality and
 * getModalityPrefsFromService: both cache the raw response JSON through the LAF setter, then
 * either replace all local records with the service's list or rewrite the local list so the chosen
 * modality is active and trusted. Most repository and service calls are moved onto Dispatchers.IO.
 */
package com.taltelin.mobile.modality

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.api.ModalityService
import com.taltelin.mobile.modality.data.LAFSetter
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.room.ModalityRepository
import com.taltelin.mobile.store.model.StoreId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Modality manager using Room Persistence storage.
 */
internal class ModalityProvider @Inject constructor(
    private val modalityService: ModalityService,
    private val preferencesManager: TaltelinPreferencesManager,
    private val lafSetter: LAFSetter,
    private val modalityRepository: ModalityRepository
) {
    /**
     * Parent of scope, so every coroutine launched by clearAllNonActive is a child of this job.
     */
    private val job = Job()
    /**
     * Launches start on the main dispatcher, so clearAllNonActive switches to IO inside its
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    companion object {
        // Preference key, written in updateModalityDatabase, that is true when a replacement from
        // the service happened without a trusted active modality in the response.
        const val DEFAULT_MODALITY_STATE = "DEFAULT_MODALITY_STATE"
    }

    /**
     * Exposes the repository's LiveData directly, so observers see changes made by any write
     * method below.
     */
    val activeModalityLiveData: LiveData<Modality?> =
        modalityRepository.activeModalityLiveData

    /**
     * Blocks the calling thread until the IO read finishes; resetModalityOnLogout also calls it
     * from inside a coroutine.
     */
    internal fun getActiveModality(): Modality? {
        return runBlocking(Dispatchers.IO) {
            modalityRepository.getActiveModality()
        }
    }

    internal suspend fun getModalityByType(modalityType: ModalityType): Modality? {
        return withContext(Dispatchers.IO) {
            modalityRepository.getPrimaryModalityByType(modalityType)
        }
    }

    /**
     * Cache first: a null or empty repository result triggers a service lookup using an Address
     * that holds only the zip code, narrowed to this one type; the service result is returned but
     * not stored here.
     */
    internal suspend fun getModalityOptionsByZipCode(zipCode: String, modalityType: ModalityType): ModalityResult {
        return withContext(Dispatchers.IO) {
            val modalitiesFromDb = modalityRepository.getModalityOptionsByZipCode(zipCode, modalityType)
            if (modalitiesFromDb.isNullOrEmpty()) {
                getModalityOptionsFromService(listOf(modalityType), Address(postalCode = zipCode))
            } else {
                ModalityResult.Modalities(
                    modalitiesFromDb
                )
            }
        }
    }

    /**
     * No dispatcher switch, so the repository read runs on the caller's thread.
     */
    @WorkerThread
    internal fun getAllModalities(): List<Modality> {
        return modalityRepository.getAllModalities()
    }

    internal suspend fun getModalitiesByTypes(
        modalityTypes: List<ModalityType>
    ): List<Modality> = withContext(Dispatchers.IO) {
        modalityRepository.getModalitiesByTypes(modalityTypes)
    }

    internal suspend fun getModalitiesByLocationIdAndType(
        store: StoreId,
        types: List<ModalityType>
    ): ModalityResult {
        // Unlike most reads, this repository call runs on the caller's dispatcher.
        val modalities = modalityRepository.getModalitiesByLocationIdAndType(store, types)
        return if (modalities.isNullOrEmpty()) {
            // The return inside also exits the whole function, so the unfiltered service result is
            // never returned: Modalities are narrowed to types, Failure passes through, and any
            // other result becomes a plain Failure.
            getModalityOptionsForDivStore(store).also {
                // Keep only the requested modality types
                return when (it) {
                    is ModalityResult.Modalities ->
                        ModalityResult.Modalities(
                            it.modalities.filter { modality ->
                                types.contains(modality.modalityType)
                            }
                        )
                    is ModalityResult.Failure -> it
                    else -> ModalityResult.Failure()
                }
            }
        } else {
            ModalityResult.Modalities(
                modalities
            )
        }
    }

    internal suspend fun getModalitiesByLatLongFromService(
        lat: Double,
        long: Double,
        types: List<ModalityType>
    ): ModalityResult = withContext(Dispatchers.IO) {
        // Always calls the service; the return@withContext inside also replaces its value, so for
        // types [A] a response with A, B and C records yields only the A records.
        getModalityOptionsByLatLong(lat, long).also {
            // Keep only the requested modality types
            return@withContext when (it) {
                is ModalityResult.Modalities ->
                    ModalityResult.Modalities(
                        it.modalities.filter { modality ->
                            types.contains(modality.modalityType)
                        }
                    )
                is ModalityResult.Failure -> it
                else -> ModalityResult.Failure()
            }
        }
    }

    internal suspend fun getModalitiesByLatLongFromCache(
        lat: Double,
        long: Double,
        modalityTypes: List<ModalityType>
    ): ModalityResult {
        return withContext(Dispatchers.IO) {
            // Cache only: null or empty gives Failure with no service fallback.
            val modalities = modalityRepository.getModalitiesByLatLong(lat, long, modalityTypes)
            if (modalities.isNullOrEmpty()) {
                ModalityResult.Failure()
            } else {
                ModalityResult.Modalities(
                    modalities
                )
            }
        }
    }

    internal suspend fun insertModality(modality: Modality) {
        withContext(Dispatchers.IO) {
            modalityRepository.insertModality(modality)
        }
    }

    internal suspend fun deleteModality(modality: Modality) {
        withContext(Dispatchers.IO) {
            modalityRepository.deleteModality(modality)
        }
    }

    internal suspend fun clearModalities() {
        withContext(Dispatchers.IO) {
            modalityRepository.clearModalities()
        }
    }

    /**
     * launch returns at once, so callers do not wait for the clearing, which can still be running
     * when the next repository read happens.
     */
    private suspend fun clearAllNonActive() = scope.launch {
        withContext(Dispatchers.IO) {
            modalityRepository.clearAllNonActive()
        }
    }

    @WorkerThread
    fun resetModalityOnLogoutSync() {
        // runBlocking holds the calling thread until the whole reset finishes.
        runBlocking {
            resetModalityOnLogout()
        }
    }

    suspend fun resetModalityOnLogout() {
        // runCatching swallows any exception from clearing, reading or the service call, and the
        // result is discarded, so logout reset never throws.
        runCatching {
            clearAllNonActive()
            val modality = getActiveModality()
            // Null when there is no active modality or it has no destination address; the service
            // is then called with no location.
            val zipCode = modality?.destination?.address?.postalCode
            getModalityPrefsFromService(
                postalCode = zipCode
            )
        }
    }

    internal suspend fun syncModalitiesFromService(): ModalityResult {
        return getModalityPrefsFromService()
    }

    suspend fun getModalityPrefsFromService(
        postalCode: String? = null,
        lat: Double? = null,
        long: Double? = null,
    ): ModalityResult {
        // Runs on the caller's dispatcher.
        val result = modalityService.getModalityPreferencesFromService(postalCode, lat, long)

        return result.also {
            if (it is ModalityResult.Modalities) {
                // True when the service marks at least one modality both active and trusted.
                val exists = it.modalities.any { modality ->
                    modality.isActiveModality && modality.isTrustedSource
                }
                // JSON is cached before the update decision, so it is kept even when the database
                // stays untouched.
                storeAsJson(it.jsonObject)
                // The database is replaced only when the service has a trusted active modality or
                // local data is defaulted; updateModalityDatabase repeats this check and stores
                // the JSON again.
                if (exists || areAnyLocalModalitiesDefaulted)
                    updateModalityDatabase(it)
            }
        }
    }

    private suspend fun storeAsJson(responseObject: JsonObject?) {
        responseObject?.let {
            lafSetter.setModalityPrefsObject(responseObject)
        }
    }

    /**
     * Failure is returned unchanged; Modalities are narrowed and regrouped by filterModalities.
     */
    internal suspend fun getModalityOptionsFromService(modalityTypes: List<ModalityType>, address: Address) = withContext(Dispatchers.IO) {
        modalityService.getModalityOptionsByAddress(address).let {
            when (it) {
                is ModalityResult.Failure -> {
                    return@withContext it
                }
                is ModalityResult.Modalities -> {
                    val filtered = filterModalities(modalityTypes = modalityTypes, modalities = it.modalities)
                    return@withContext ModalityResult.Modalities(filtered)
                }
            }
        }
    }

    private suspend fun getModalityOptionsForDivStore(store: StoreId) = withContext(Dispatchers.IO) {
        // The store id is sent to the service as its string form.
        modalityService.getModalityOptionsByLocationId(store.toString())
    }

    private suspend fun getModalityOptionsByLatLong(lat: Double, long: Double) = withContext(Dispatchers.IO) {
        modalityService.getModalityOptionsByLatLong(lat, long)
    }

    /**
     * Fees come straight from the service by zip code, with no caching.
     */
    suspend fun getModalityFessByZipCode(postalCode: String) = withContext(Dispatchers.IO) {
        modalityService.getModalityFeesByZip(postalCode)
    }

    suspend fun getModalityById(modalityId: String) = withContext(Dispatchers.IO) {
        modalityRepository.getModalityById(modalityId)
    }

    /**
     * Output follows the order of modalityTypes: types [B, A] with modalities [A1, B1, A2] gives
     * [B1, A1, A2]; a type listed twice adds its matches twice.
     */
    private fun filterModalities(modalityTypes: List<ModalityType>, modalities: List<Modality>): List<Modality> {
        return mutableListOf<Modality>().apply {
            modalityTypes.forEach {
                addAll(modalities.filter { modality -> modality.modalityType == it })
            }
        }
    }

    /**
     * With onlyLocal the service is not contacted and the result just echoes the new modality.
     */
    suspend fun updateActiveModality(newModality: Modality, onlyLocal: Boolean = false) = withContext(Dispatchers.IO) {
        if (onlyLocal) {
            updateModalityLocally(newModality)
            return@withContext ModalityResult.Modalities(
                listOf(newModality)
            )
        }

        // Read before the put so the service is told whether local state was defaulted.
        val isDefault = areAnyLocalModalitiesDefaulted
        val result = modalityService.putModalityPreferencesToService(
            newModality,
            isDefaulted = isDefault
        )

        when (result) {
            is ModalityResult.Failure -> {
                // On failure the choice is still applied locally, while the Failure is returned to
                // the caller.
                updateModalityLocally(newModality)
            }
            is ModalityResult.Modalities -> {
                // Passing newModality lets updateModalityDatabase apply the choice locally when
                // the response holds no trusted active modality and nothing is defaulted.
                updateModalityDatabase(result, newModality)
            }
        }
        return@withContext result
    }

    @get:WorkerThread
    private val areAnyLocalModalitiesDefaulted: Boolean get() = modalityRepository.areAnyLocalModalitiesDefaulted

    @WorkerThread
    private fun updateModalityLocally(newActiveModality: Modality) {
        // Every record is rewritten: the match (by ==) becomes active and trusted, others of the
        // same type lose both flags, other types keep their active flag but lose trust. Example:
        // active delivery X and active pickup Y, new pickup Z: X stays active untrusted, Y becomes
        // inactive, Z is appended active and trusted.
        val existingModalities = getAllModalities()
        var newModalityExists = false
        val newModalities = existingModalities.map { modality ->
            if (modality == newActiveModality) {
                newModalityExists = true
                modality.copy(isActiveModality = true, isTrustedSource = true)
            } else if (modality.modalityType == newActiveModality.modalityType) {
                modality.copy(isActiveModality = false, isTrustedSource = false)
            } else {
                modality.copy(isTrustedSource = false)
            }
        }.toMutableList()

        // If the modality doesn't exist in the database, add it
        if (!newModalityExists) {
            // Appended records start as active and trusted, like a matched one.
            newModalities.add(
                newActiveModality.copy(isActiveModality = true, isTrustedSource = true)
            )
        }
        if (newModalities.isNotEmpty())
            modalityRepository.deleteAndInsertAll(newModalities)
    }

    /**
     * Updates the modality database.
     * When the service returned a trusted active modality, or any local modality is defaulted,
     * the local records are replaced by the service's modalities; otherwise the given
     * modality, if any, is applied locally.
     */
    private suspend fun updateModalityDatabase(modalityResult: ModalityResult.Modalities, newModality: Modality? = null) {
        // Recomputed here because updateActiveModality calls this directly without the check in
        // getModalityPrefsFromService.
        val exists = modalityResult.modalities.any { modality ->
            modality.isActiveModality && modality.isTrustedSource
        }

        // Keep a cached copy of modality prefs objects
        storeAsJson(modalityResult.jsonObject)

        // Read before deleteAndInsertAll changes the records.
        val isDefaulted = areAnyLocalModalitiesDefaulted
        val modalities = modalityResult.modalities

        if (exists || isDefaulted) {
            /**
             * The modality state counts as defaulted when the service
             * returned no trusted active modality.
             */
            preferencesManager.setBoolean(DEFAULT_MODALITY_STATE, !exists)
            // An empty service list leaves the existing records in place instead of clearing them.
            if (modalities.isNotEmpty()) {
                modalityRepository.deleteAndInsertAll(modalities)
            }
        } else newModality?.let {
            updateModalityLocally(newModality)
        }
    }

}
