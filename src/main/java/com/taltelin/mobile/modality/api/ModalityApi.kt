/*
 * Declares the modality service endpoints for Retrofit; every call's error body is read as
 * ALayerErrorResponse through CallAdapterFactory.
 */
package com.taltelin.mobile.modality.api

import com.google.gson.JsonObject
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.modality.domain.ModalityPreferenceRequest
import com.taltelin.mobile.modality.domain.SetActiveModalityRequest
import com.taltelin.mobile.modality.domain.contract.OptionsDataContract
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The modality service: the customer's modality preferences and the modalities offered for a
 * location.
 */
interface ModalityApi {

    /**
     * Relative paths, resolved against the Retrofit base URL.
     */
    @GET("modality/preferences")
    fun getModalityPreferences(): Call<JsonObject, ALayerErrorResponse>

    /**
     * Same path as the GET, but a POST with a postal code or coordinates, for preferences near
     * that place.
     */
    @POST("modality/preferences")
    fun getModalityPreferencesWithLocation(
        @Body request: ModalityPreferenceRequest
    ): Call<JsonObject, ALayerErrorResponse>

    /**
     * PUT changes the active modality, sending the current preferences along.
     */
    @PUT("modality/preferences")
    fun updateModalityPreferencesV2(
        @Body request: SetActiveModalityRequest
    ): Call<JsonObject, ALayerErrorResponse>

    @POST("modality/options")
    fun getModalityOptions(
        @Body request: JsonObject
    ): Call<OptionsDataContract, ALayerErrorResponse>
}
