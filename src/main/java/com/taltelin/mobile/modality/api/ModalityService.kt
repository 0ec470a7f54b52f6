/*
 * Wraps ModalityApi calls that read and update a user's modality preferences and look up modality
 * options and fees, turning each HTTP response into a ModalityResult or ModalityFeesResult. Reads
 * go through callModalityPreferences, which picks the location-aware endpoint when coordinates or
 * a postal code are given. Updates run from putModalityPreferencesToService into
 * callSetActiveModality, which sends the new active modality together with the current
 * preferences. A 409 makes put409Retry refetch preferences and put once more with retryCount 1,
 * which ends the retrying. Every request uses blocking execute(), so callers must already be off
 * the main thread.
 */
package com.taltelin.mobile.modality.api

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.fromJson
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.modality.domain.ActiveModality
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityPreferenceRequest
import com.taltelin.mobile.modality.domain.ModalityPutRequest
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.ModalityFeesResult
import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.utils.ModalityConverter

import java.io.IOException

import javax.inject.Inject

internal class ModalityService @Inject constructor(
    private val modalityApi: ModalityApi,
    private val modalityConverter: ModalityConverter
) {
    /**
     * Uses the preferences the converter already holds unless there are none or forcePatch is set,
     * and only then fetches from the server. A non-success response or an IOException leaves the
     * result null.
     */
    private fun getCurrentModalityPreferences(
        forcePatch: Boolean = false
    ): ModalityPreferencesContract? {
        var modalityPreferences = modalityConverter.getModalityPreferences()

        if (modalityPreferences == null || forcePatch) {
            // Clearing first means a forced refresh that fails returns null rather than the
            // previously held preferences.
            modalityPreferences = null
            try {
                val prefResponse =
                    callModalityPreferences()

                if (prefResponse.isSuccessful) {
                    // The body is turned back into a JSON string and parsed as a DataContract so
                    // the nested data.modalityPreferences can be pulled out.
                    modalityPreferences = Gson().fromJson<DataContract>(
                        prefResponse.body().toString()
                    ).data.modalityPreferences
                }
            } catch (e: IOException) {
                // do nothing
            }
        }

        return modalityPreferences
    }

    /**
     * Function to manage the 409 error that indicated a different modality preference than
     * what we had. We'll retry the call once, and that should bring the preferences in line.
     */
    @VisibleForTesting
    suspend fun put409Retry(
        newActiveModality: Modality
    ): ModalityResult {
        // This call is not wrapped in a try. When reached from callSetActiveModality, an
        // IOException here lands in that method's catch and becomes a bare Failure.
        val modalityPreferencesResponse = callModalityPreferences()

        when {
            modalityPreferencesResponse.isSuccessful -> {
                // reattempt the request
                val modalityPreferences = Gson().fromJson<DataContract>(
                    modalityPreferencesResponse.body().toString()
                ).data.modalityPreferences
                // remove location
                val finalPreferences =
                    modalityConverter.removeStoreDetailsFromPreferencesContract(
                        modalityPreferences)
                // Passing retryCount 1 makes a second 409 return Failure instead of recursing
                // again. Because currentPreferences is passed explicitly, its default expression
                // is not evaluated, so forcePatch has no effect here.
                return putModalityPreferencesToService(
                    newActiveModality,
                    retryCount = 1,
                    false,
                    finalPreferences
                )
            }
            else -> {
                return ModalityResult.Failure(
                    modalityPreferencesResponse.code(),
                    modalityPreferencesResponse.message()
                )
            }
        }
    }

    @VisibleForTesting
    @WorkerThread
    fun callModalityPreferences(
        postalCode: String? = null,
        lat: Double? = null,
        lng: Double? = null
    ): Response<JsonObject, ALayerErrorResponse> {
        // For example, lat and lng both set, or a postalCode such as "12345", selects the location
        // endpoint. Only lat set with a null or empty postalCode falls through to the plain
        // endpoint.
        return when {
            (lat != null && lng != null ) || !postalCode.isNullOrEmpty() ->
                modalityApi.getModalityPreferencesWithLocation(
                    ModalityPreferenceRequest.build(postalCode, lat, lng)
                ).execute()
            else -> modalityApi.getModalityPreferences().execute()
        }
    }

    /**
     * On success it returns both the converted modality list and the raw response body.
     */
    suspend fun getModalityPreferencesFromService(
        postalCode: String? = null,
        lat: Double? = null,
        lng: Double? = null
    ): ModalityResult {
        try {
            // A non-IOException thrown by the call is not caught here and propagates to the
            // caller.
            val response = callModalityPreferences(postalCode, lat, lng)

            when {
                response.isSuccessful -> {
                    val list = modalityConverter.fromContract(response.body())
                    val preferences = response.body()
                    return ModalityResult.Modalities(list, preferences)
                }
                else -> {
                    return ModalityResult.Failure(response.code(), response.message())
                }
            }
        } catch (e: IOException) {
            // This means the call failed, but there is no server response body
            return ModalityResult.Failure()
        }
    }

    /**
     * The default for currentPreferences is evaluated at call time and may do a blocking network
     * fetch through getCurrentModalityPreferences, using the forcePatch value given in the same
     * call.
     */
    suspend fun putModalityPreferencesToService(
        newActiveModality: Modality,
        retryCount: Int = 0,
        forcePatch: Boolean = false,
        currentPreferences: ModalityPreferencesContract? =
            getCurrentModalityPreferences(forcePatch)
    ): ModalityResult {
        // Null happens when no preferences are held and the fetch failed or was not successful.
        if (currentPreferences == null) {
            return ModalityResult.Failure(message = "No existing preferences")
        }

        return callSetActiveModality(
            newActiveModality,
            currentPreferences = currentPreferences,
            retryCount = retryCount
        )
    }

    /**
     * The retryCount of 0 is what permits the single 409 retry.
     */
    suspend fun callSetActiveModality(
        newActiveModality: Modality,
        currentPreferences: ModalityPreferencesContract,
        retryCount: Int = 0
    ): ModalityResult {
        try {
            val response = callSetActiveModality(
                buildPutRequest(newActiveModality, currentPreferences)
            )

            when {
                response.isSuccessful -> {
                    val list = modalityConverter.fromContract(response.body())
                    val preferences = response.body()
                    return ModalityResult.Modalities(list, preferences)
                }
                // Conflict handling: on the first attempt (retryCount 0) put409Retry refetches and
                // retries. Any non-zero count returns the 409 as a Failure.
                response.code() == 409 -> {
                    if (retryCount != 0) {
                        // shouldn't ever get here, but stopgap for infinite loops
                        return ModalityResult.Failure(
                            response.code(),
                            response.message()
                        )
                    } else {
                        return put409Retry(newActiveModality)
                    }
                }
                else -> return ModalityResult.Failure(
                    response.code(),
                    response.message()
                )
            }
        } catch (e: IOException) {
            // This means the call failed, but there is no server response body
            return ModalityResult.Failure()
        }
    }

    /**
     * This private overload, picked by its ModalityPutRequest parameter, performs the actual
     * blocking PUT.
     */
    private fun callSetActiveModality(putRequest: ModalityPutRequest): Response<JsonObject, ALayerErrorResponse> {
        return modalityApi.updateModalityPreferences(
            putRequest
        ).execute()
    }

    /**
     * Only modalityType and destination are copied from the new modality into ActiveModality. The
     * current preferences are sent unchanged alongside it.
     */
    private fun buildPutRequest(
        newActiveModality: Modality,
        currentPreferences: ModalityPreferencesContract
    ) = ModalityPutRequest(
        ActiveModality(newActiveModality.modalityType, newActiveModality.destination),
        currentPreferences
    )

    @WorkerThread
    fun getModalityOptionsByZip(postalCode: String): ModalityResult {
        // The receiver becomes the inner object. this@with nests it, so the body is {"address":
        // {"postalCode": postalCode}}.
        with(JsonObject()) {
            addProperty("postalCode", postalCode)
            return getModalityOptions(JsonObject().apply { add("address", this@with) })
        }
    }

    @WorkerThread
    fun getModalityOptionsByAddress(address: Address): ModalityResult {
        with(JsonObject()) {
            // Gson serializes the Address into the "address" field using its default field
            // mapping.
            add("address", Gson().toJsonTree(address))
            return getModalityOptions(this)
        }
    }

    @WorkerThread
    fun getModalityOptionsByLocationId(locationId: String): ModalityResult {
        with(JsonObject()) {
            // Unlike the zip variant, locationId sits at the top level of the body, not under
            // "address".
            addProperty("locationId", locationId)
            return getModalityOptions(this)
        }
    }

    @WorkerThread
    fun getModalityOptionsByLatLong(lat: Double, long: Double): ModalityResult {
        with(JsonObject()) {
            // Produces {"location": {"lat": lat, "lng": long}}, with the parameter named long sent
            // under the key "lng".
            val location = JsonObject()
            location.addProperty("lat", lat)
            location.addProperty("lng", long)
            add("location", location)
            return getModalityOptions(this)
        }
    }

    @WorkerThread
    fun getModalityFeesByZip(postalCode: String): ModalityFeesResult {
        with(JsonObject()) {
            addProperty("postalCode", postalCode)
            // Builds the same nested address shape as getModalityOptionsByZip but sends it to the
            // fees endpoint.
            return getModalityFees(JsonObject().apply { add("address", this@with) })
        }
    }

    private fun getModalityOptions(body: JsonObject): ModalityResult {
        return try {
            val response = modalityApi.getModalityOptions(body).execute()
            when {
                response.isSuccessful -> {
                    // The options endpoint's body goes through fromOptionsContract, and the
                    // preferences slot is left null.
                    ModalityResult.Modalities(modalityConverter.fromOptionsContract(response.body()), null)
                }
                else -> ModalityResult.Failure(response.code(), response.message())
            }
        } catch (e: IOException) {
            // This means the call failed, but there is no server response body
            ModalityResult.Failure()
        }
    }

    private fun getModalityFees(body: JsonObject): ModalityFeesResult {
        return try {
            val resp = modalityApi.getModalityFees(body).execute()
            if (resp.isSuccessful) {
                val feesContract = resp.body()
                // Only data.fees is converted. The rest of the fees contract is dropped.
                val fees = feesContract.data.fees
                val modalityFees = modalityConverter.fromFeesContract(fees)
                ModalityFeesResult.Fees(modalityFees)
            } else {
                ModalityFeesResult.Failure(resp.code(), resp.message())
            }
        } catch (e: Throwable) {
            ModalityFeesResult.Failure()
        }
    }
}
