/*
 * Exposes a single suspending GET for one store's details. A failed call throws to the caller
 * rather than returning null.
 */
package com.taltelin.mobile.storerepo

import com.taltelin.mobile.store.model.TaltelinStore
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Reads a store's details from the store service.
 */
class StoreRepo(private val api: Api) {

    suspend fun getStore(divisionNumber: String, storeNumber: String): TaltelinStore = api.getStore(divisionNumber, storeNumber)

    interface Api {
        // Both numbers fill path segments, e.g. "014" and "00123" give
        // stores/api/v1/stores/014/00123.
        @GET("stores/api/v1/stores/{divisionNumber}/{storeNumber}")
        suspend fun getStore(@Path("divisionNumber") divisionNumber: String, @Path("storeNumber") storeNumber: String): TaltelinStore
    }
}
