/*
 * Fetches modality options from a remote API by postal code, store address, location id or
 * coordinates, and narrows each successful contract to the requested modality types. It also reads
 * and updates the user's modality preferences, stores successful preference responses, and
 * notifies the LAF change interactor when an active modality is present. Each public options
 * method switches to the IO dispatcher and builds a JSON body in a private helper. Every helper
 * then goes through getModalityOptions, which maps the HTTP outcome to a ModalityOptionsResult.
 * setActiveModality sends the new active modality together with the stored preference object;
 * after a 409 it reloads preferences through getModalityPreferences, which refreshes that stored
 * object, and retries once.
 */
package com.taltelin.mobile.modality.service

import androidx.lifecycle.LifecycleObserver
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.modality.LAFChangedActionInteractor
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.api.ModalityApi
import com.taltelin.mobile.modality.data.LAFSetter
import com.taltelin.mobile.modality.domain.ActiveModality
import com.taltelin.mobile.modality.domain.Destination
import com.taltelin.mobile.modality.domain.LAFChangeActionData
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityOptionsResult
import com.taltelin.mobile.modality.domain.ModalityPreferenceRequest
import com.taltelin.mobile.modality.domain.SetActiveModalityRequest
import com.taltelin.mobile.modality.domain.contract.ModalitiesContract
import com.taltelin.mobile.modality.domain.contract.ModalityOptionsResponseContract
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.room.ModalityRepository
import com.taltelin.mobile.modality.utils.ModalityConverter
import com.taltelin.mobile.modality.utils.ModalityPrefsParser
import com.taltelin.mobile.store.model.Address
import dagger.Reusable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The LAF href methods
 *
 * @property modalityApi - the api
 * @property modalityPrefsParser - the prefs parser
 *
 */
@Reusable
public class LAFServiceManager @Inject constructor(
    private val modalityApi: ModalityApi,
    private val modalityPrefsParser: ModalityPrefsParser,
    private val lafSetter: LAFSetter,
    private val modalityConverter: ModalityConverter,
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val modalityRepository: ModalityRepository,
    private val lafChangedActionInteractor: LAFChangedActionInteractor
) : LifecycleObserver {

    /**
     * Gets options for a postal code. A Failure is passed through unchanged. A successful contract
     * is filtered to modalityTypes, and null keeps every modality.
     */
    public suspend fun getModalityOptionsByPostalCode(
        postalCode: String,
        modalityTypes: List<ModalityType>? = null
    ): ModalityOptionsResult = withContext(Dispatchers.IO) {
        when (val contract = getModalityOptionsByPostal(postalCode)) {
            is ModalityOptionsResult.Failure -> contract
            is ModalityOptionsResult.OptionsResponseContract -> ModalityOptionsResult.OptionsResponseContract(
                filterOptionsResponseContract(contract.responseContract, modalityTypes)
            )
            else -> {
                // Any other result kind, including AddressValidationFailure, is turned into a
                // Failure with default arguments, so the validation distinction is lost on this
                // path.
                ModalityOptionsResult.Failure()
            }
        }
    }

    /**
     * Gets the modality options for the given store [Address]. Only the options for the requested
     * [ModalityType] are returned.
     * @param modalityType The [ModalityType] associated with the desired [StoreDetailsContract].
     */
    public suspend fun getModalityOptionsByStoreAddress(
        address: Address,
        modalityType: ModalityType
    ): ModalityOptionsResult = withContext(Dispatchers.IO) {
        // DELIVERY and SHIP produce an address flagged as shipping; IN_STORE and PICKUP do not.
        val modalityAddress = storeAddressToModalityAddress(address, modalityType)
        // Unlike the postal, location id and coordinate paths, this one returns
        // AddressValidationFailure as is, so callers can tell a rejected address from other
        // errors. The contract is then filtered to the single requested type.
        when (val contract = getModalityOptionsByAddress(modalityAddress)) {
            is ModalityOptionsResult.Failure -> contract
            is ModalityOptionsResult.AddressValidationFailure -> contract
            is ModalityOptionsResult.OptionsResponseContract -> ModalityOptionsResult.OptionsResponseContract(
                filterOptionsResponseContract(contract.responseContract, listOf(modalityType))
            )
            else -> {
                ModalityOptionsResult.Failure()
            }
        }
    }

    /**
     * divStore is sent to the API as the "locationId" property, and the result is handled the same
     * way as in the postal code path.
     */
    public suspend fun getModalityOptionsByDivStore(
        divStore: String,
        modalityTypes: List<ModalityType>? = null
    ): ModalityOptionsResult = withContext(Dispatchers.IO) {
        when (val contract = getModalityOptionsByLocationId(divStore)) {
            is ModalityOptionsResult.Failure -> contract
            is ModalityOptionsResult.OptionsResponseContract -> ModalityOptionsResult.OptionsResponseContract(
                filterOptionsResponseContract(contract.responseContract, modalityTypes)
            )
            else -> {
                ModalityOptionsResult.Failure()
            }
        }
    }

    /**
     * The coordinates are nested under a "location" object in the request. Failure handling and
     * filtering match the postal code path.
     */
    public suspend fun getModalityOptionsByLatLong(
        lat: Double,
        lng: Double,
        modalityTypes: List<ModalityType>? = null
    ): ModalityOptionsResult = withContext(Dispatchers.IO) {
        when (val contract = getModalityOptionsByLatLongCords(lat, lng)) {
            is ModalityOptionsResult.Failure -> contract
            is ModalityOptionsResult.OptionsResponseContract -> ModalityOptionsResult.OptionsResponseContract(
                filterOptionsResponseContract(contract.responseContract, modalityTypes)
            )
            else -> {
                ModalityOptionsResult.Failure()
            }
        }
    }

    /**
     * This wraps [putModalityPreferencesToService], triggering the [LAFChangedActionInteractor] on success.
     * @param selectedModality The [ModalitiesContract] with the new modality information.
     * @param retry A flag denoting whether a retry should be made after a 409 failure.
     * @return The [ModalityResult], which is a [ModalityResult.Modalities] object, if the request succeeded.
     */
    public suspend fun setActiveModality(
        selectedModality: ModalitiesContract,
        retry: Boolean = true
    ): ModalityResult {
        // On success this call has already stored the new preferences before the interactor is
        // triggered below.
        val result = putModalityPreferencesToService(selectedModality.destination, selectedModality.modalityType)
        when (result) {
            is ModalityResult.Modalities -> {
                // The interactor fires only if the response holds an active modality of the
                // selected type. Otherwise the successful result is returned without any
                // notification.
                result.modalities.firstOrNull {
                    it.isActiveModality && it.modalityType == selectedModality.modalityType
                }?.let {
                    lafChangedActionInteractor.trigger(
                        LAFChangeActionData(
                            modality = it.modalityType,
                            aisleLocationId = it.storeId,
                            isCartEnabled = modalityPrefsParser.retrieveIsCartEnabled()
                        )
                    )
                }
            }
            is ModalityResult.Failure -> {
                // The retry runs at most once, because put409Retry calls back in with retry =
                // false. The caller receives the retried result.
                if (result.errorCode == 409 && retry) {
                    return put409Retry(selectedModality)
                }
            }
        }
        // Successes, non-409 failures, and 409 failures on the second attempt are all returned
        // here unchanged.
        return result
    }

    /**
     * This wraps [getModalityOptionsByPostalCode] and [setActiveModality], obtaining the address
     * associated with the [ModalityType] indicated, in addition to obtaining the [Modality], which has been
     * updated in [setActiveModality], for that same [ModalityType]
     */
    public suspend fun getAddressWithModalityOptions(
        modalityType: ModalityType
    ): Pair<com.taltelin.mobile.modality.domain.Address, Modality?>? {
        // Returns null when no address is stored for this modality type, so the caller gets no
        // pair at all.
        val address = modalityPrefsParser.retrieveAddressForModalityType(modalityALayerString = modalityType.aLayerSerializedName)
            ?: return null

        // When the stored address has no postal code, the elvis branch at the end returns the
        // address paired with null.
        address.postalCode?.let { postalCode ->
            val modalityOptions = getModalityOptionsByPostalCode(postalCode, listOf(modalityType))
            when (modalityOptions) {
                is ModalityOptionsResult.AddressValidationFailure,
                is ModalityOptionsResult.Failure -> return Pair(address, null)
                is ModalityOptionsResult.OptionsResponseContract -> {
                    // IN_STORE and PICKUP take the first listed option, while DELIVERY and SHIP
                    // use their single contract. If none is present, the address is returned with
                    // null.
                    val modalitiesContract = modalityOptions.responseContract.let {
                        getModalitiesContract(it, modalityType)
                    } ?: return Pair(address, null)

                    // This may itself reload preferences and retry once when the first put gets a
                    // 409.
                    val setActiveModalityResult = setActiveModality(modalitiesContract)
                    when (setActiveModalityResult) {
                        is ModalityResult.Failure -> return Pair(address, null)
                        is ModalityResult.Modalities -> {
                            // The second element can still be null if the response has no active
                            // modality of this type.
                            return Pair(
                                address,
                                setActiveModalityResult.modalities.firstOrNull {
                                    it.isActiveModality && it.modalityType == modalityType
                                }
                            )
                        }
                    }
                }
            }
        } ?: return Pair(address, null)
    }

    /**
     * Loads the current preferences, stores them on success, and notifies the interactor about the
     * first active modality of any type.
     */
    public suspend fun getModalityPreferences(
        postalCode: String? = null,
        lat: Double? = null,
        lng: Double? = null
    ): ModalityResult {
        return withContext(Dispatchers.IO) {
            try {
                // Picks the endpoint from the arguments; with no arguments the plain preferences
                // endpoint is used.
                val response = callModalityPreferences(postalCode, lat, lng)

                if (response.isSuccessful) {
                    val modalityPrefsObject = response.body()
                    val modalities = modalityConverter.fromContract(modalityPrefsObject)
                    val modalitiesResult = ModalityResult.Modalities(modalities, modalityPrefsObject)
                    // Saves the raw JSON and may replace the repository contents before the result
                    // is returned, so later puts build on this object.
                    updateModalityPrefsStorage(modalitiesResult)
                    modalitiesResult.modalities
                        .firstOrNull { it.isActiveModality }
                        ?.let {
                            lafChangedActionInteractor.trigger(
                                LAFChangeActionData(
                                    modality = it.modalityType,
                                    aisleLocationId = it.storeId,
                                    isCartEnabled = modalityPrefsParser.retrieveIsCartEnabled()
                                )
                            )
                        }
                    modalitiesResult
                } else {
                    // An HTTP error keeps its status code and message, which setActiveModality
                    // checks for 409 on its own put path.
                    ModalityResult.Failure(
                        errorCode = response.code(),
                        errorMessage = response.message()
                    )
                }
            } catch (throwable: Throwable) {
                // Any throwable raised in the block, not only an IOException, becomes a Failure
                // with default fields.
                ModalityResult.Failure()
            }
        }
    }

    /**
     * Reloading the preferences refreshes the stored preference object, which the second put reads
     * as its current state. A failed reload is returned with its code and message copied.
     */
    internal suspend fun put409Retry(selectedModality: ModalitiesContract): ModalityResult {
        // Re-load current preferences
        val modalitiesResult = getModalityPreferences()
        when (modalitiesResult) {
            is ModalityResult.Failure -> return ModalityResult.Failure(
                errorCode = modalitiesResult.errorCode,
                errorMessage = modalitiesResult.errorMessage
            )
            is ModalityResult.Modalities -> {
                // Re-try the put with the newly loaded preference data
                return setActiveModality(selectedModality, retry = false)
            }
        }
    }

    /**
     * Chooses the contract that setActiveModality should send. It returns null when the response
     * lacks that modality or the option list is empty.
     */
    private fun getModalitiesContract(
        modalityOptionsResponseContract: ModalityOptionsResponseContract,
        modalityType: ModalityType
    ): ModalitiesContract? {
        return when (modalityType) {
            ModalityType.IN_STORE -> modalityOptionsResponseContract.inStoreModalities?.firstOrNull()
            ModalityType.PICKUP -> modalityOptionsResponseContract.pickupModalities?.firstOrNull()
            ModalityType.DELIVERY -> modalityOptionsResponseContract.deliveryModality
            ModalityType.SHIP -> modalityOptionsResponseContract.shipModality
        }
    }

    // Converts a store address into a modality address; delivery and ship addresses are flagged as shipping.
    private fun storeAddressToModalityAddress(address: Address, modalityType: ModalityType): com.taltelin.mobile.modality.domain.Address {
        // For example, SHIP gives shipping = true and PICKUP gives shipping = false.
        val isShipping = modalityType == ModalityType.DELIVERY || modalityType == ModalityType.SHIP
        // The address lines are listed as addressLine2 followed by streetAddress, and county is
        // always sent as null.
        return com.taltelin.mobile.modality.domain.Address(
            addressLines = listOf(address.addressLine2, address.streetAddress),
            cityTown = address.city,
            county = null,
            postalCode = address.postalCode,
            stateProvince = address.state,
            shipping = isShipping,
            countryCode = address.countryCode
        )
    }

    public companion object {
        /**
         * Compared against the error code in a failed options response to detect a rejected
         * address.
         */
        private const val ADDRESS_VALIDATION_ERROR_CODE = "address_validation_fail_modality_options"
    }

    /**
     * Builds the body {"address":{"postalCode":...}}.
     */
    private suspend fun getModalityOptionsByPostal(postalCode: String): ModalityOptionsResult {
        return withContext(Dispatchers.IO) {
            val requestJson = JsonObject()
            requestJson.addProperty("postalCode", postalCode)
            val body = JsonObject()
            body.add("address", requestJson)
            getModalityOptions(body)
        }
    }

    private suspend fun getModalityOptionsByAddress(address: com.taltelin.mobile.modality.domain.Address): ModalityOptionsResult {
        return withContext(Dispatchers.IO) {
            val requestJson = JsonObject()
            // Gson serializes every field of the domain address into the "address" object, using a
            // fresh Gson instance on each call.
            requestJson.add("address", Gson().toJsonTree(address))
            getModalityOptions(requestJson)
        }
    }

    private suspend fun getModalityOptionsByLocationId(locationId: String): ModalityOptionsResult {
        return withContext(Dispatchers.IO) {
            val requestJson = JsonObject()
            // Builds the body {"locationId":...}.
            requestJson.addProperty("locationId", locationId)
            getModalityOptions(requestJson)
        }
    }

    private suspend fun getModalityOptionsByLatLongCords(lat: Double, lng: Double): ModalityOptionsResult {
        return withContext(Dispatchers.IO) {
            val requestJson = JsonObject()
            val latLong = JsonObject().apply {
                addProperty("lat", lat)
                addProperty("lng", lng)
            }
            // Builds the body {"location":{"lat":...,"lng":...}}.
            requestJson.add("location", latLong)
            getModalityOptions(requestJson)
        }
    }

    /**
     * Runs a blocking network call, so callers invoke it inside withContext(Dispatchers.IO). Only
     * an IOException is caught; any other exception reaches the caller.
     */
    private fun getModalityOptions(requestBody: JsonObject): ModalityOptionsResult {
        try {
            var retVal: ModalityOptionsResult?
            val response = modalityApi.getModalityOptions(requestBody).execute()

            if (response.isSuccessful) {
                val responseContract = response.body()
                // A successful body is unwrapped two levels down to the modality data contract.
                val modalityData = responseContract.modalityOptionsContract.modalityDataContract
                retVal = ModalityOptionsResult.OptionsResponseContract(modalityData)
            } else {
                // The error payload's code picks between an address validation failure and a
                // generic failure, both of which carry the HTTP status and message.
                val errorCode = response.error()?.errors?.code
                retVal = if (errorCode == ADDRESS_VALIDATION_ERROR_CODE) {
                    ModalityOptionsResult.AddressValidationFailure(response.code(), response.message())
                } else {
                    ModalityOptionsResult.Failure(response.code(), response.message())
                }
            }
            return retVal
        } catch (e: IOException) {
            return ModalityOptionsResult.Failure()
        }
    }

    /**
     * Performs a put of the modality preferences
     */
    private suspend fun putModalityPreferencesToService(
        destination: Destination,
        modalityType: ModalityType
    ): ModalityResult {
        return withContext(Dispatchers.IO) {
            // A put needs stored preferences. Without them it fails with no error code, so the 409
            // retry in setActiveModality never starts.
            val currentPrefs = modalityPrefsParser.modalityPrefsObject
                ?: return@withContext ModalityResult.Failure(
                    errorMessage = "No existing preferences"
                )
            val modality = ActiveModality(modalityType, destination)
            // The request carries the new active modality together with the whole current
            // preference object.
            val modalityRequest = SetActiveModalityRequest(modality, currentPrefs)
            val result = callSetActiveModality(modalityRequest)
            // Only a successful response is stored; failures leave the stored preferences
            // untouched.
            if (result is ModalityResult.Modalities) {
                updateModalityPrefsStorage(result)
            }
            result
        }
    }

    private suspend fun callSetActiveModality(setActiveModalityRequest: SetActiveModalityRequest): ModalityResult {
        return try {
            // Blocking execute; this method runs inside the caller's IO context.
            val response = modalityApi.updateModalityPreferencesV2(setActiveModalityRequest).execute()
            if (response.isSuccessful) {
                val responseSchema = response.body()
                val modalities = modalityConverter.fromContract(responseSchema)
                ModalityResult.Modalities(modalities, responseSchema)
            } else {
                ModalityResult.Failure(
                    errorCode = response.code(),
                    errorMessage = response.message()
                )
            }
        } catch (e: IOException) {
            ModalityResult.Failure()
        }
    }

    @Throws(IOException::class)
    private fun callModalityPreferences(
        postalCode: String? = null,
        lat: Double? = null,
        lng: Double? = null
    ): Response<JsonObject, ALayerErrorResponse> {
        // Both lat and lng set, or a non-empty postal code, selects the location endpoint. For
        // example, lat = 1.0 with lng = null and postalCode = "" falls through to the plain
        // endpoint.
        return if ((lat != null && lng != null) || !postalCode.isNullOrEmpty()) {
            modalityApi.getModalityPreferencesWithLocation(
                ModalityPreferenceRequest.build(postalCode, lat, lng)
            ).execute()
        } else {
            modalityApi.getModalityPreferences().execute()
        }
    }

    internal fun filterOptionsResponseContract(
        modalityOptionsResponseContract: ModalityOptionsResponseContract,
        modalityTypes: List<ModalityType>?
    ): ModalityOptionsResponseContract {
        // A null list returns the original contract instance unfiltered.
        modalityTypes ?: return modalityOptionsResponseContract
        // Starts with every field null, so only the requested types are copied below.
        val modalityResponseContract = ModalityOptionsResponseContract(
            deliveryModality = null,
            inStoreModalities = null,
            pickupModalities = null,
            storeDetailsContract = null,
            shipModality = null
        )

        modalityTypes.forEach {
            when (it) {
                ModalityType.IN_STORE -> {
                    // Both IN_STORE and PICKUP copy the store details. For example, [PICKUP]
                    // yields pickup modalities plus store details, with the delivery, ship and
                    // in-store fields null, while [DELIVERY] leaves store details null.
                    modalityResponseContract.storeDetailsContract = modalityOptionsResponseContract.storeDetailsContract
                    modalityResponseContract.inStoreModalities = modalityOptionsResponseContract.inStoreModalities
                }
                ModalityType.PICKUP -> {
                    modalityResponseContract.storeDetailsContract = modalityOptionsResponseContract.storeDetailsContract
                    modalityResponseContract.pickupModalities = modalityOptionsResponseContract.pickupModalities
                }
                ModalityType.DELIVERY -> {
                    modalityResponseContract.deliveryModality =
                        modalityOptionsResponseContract.deliveryModality
                }
                ModalityType.SHIP -> {
                    modalityResponseContract.shipModality =
                        modalityOptionsResponseContract.shipModality
                }
                else -> { /* Do Nothing */ }
            }
        }

        return modalityResponseContract
    }

    private suspend fun updateModalityPrefsStorage(modalityResult: ModalityResult.Modalities) {
        val modalities = modalityResult.modalities
        // True only if some modality is both active and from a trusted source.
        val hasActiveTrustedModality = modalities.any { it.isActiveModality && it.isTrustedSource }

        // The raw JSON is stored whether or not a trusted active modality exists.
        storeAsJson(modalityResult.jsonObject)
        if (hasActiveTrustedModality) {
            // Stores false under DEFAULT_MODALITY_STATE whenever a trusted active modality is
            // present.
            taltelinPreferencesManager.setBoolean("DEFAULT_MODALITY_STATE", false)

            if (modalities.isNotEmpty()) {
                // Replaces the repository contents with the full list, not just the active
                // modality.
                modalityRepository.deleteAndInsertAll(modalities)
            }
        }
    }

    private suspend fun storeAsJson(responseObject: JsonObject?) {
        // A null JSON object leaves the stored preference object unchanged.
        responseObject?.let {
            lafSetter.setModalityPrefsObject(it)
        }
    }
}
