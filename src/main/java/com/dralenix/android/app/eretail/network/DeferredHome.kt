/*
 * Requests the home page for a location and returns the Retrofit result unchanged.
 */
package com.dralenix.android.app.eretail.network

internal suspend fun ERetailCallerMaster.fetchHomePage(locationId: String) =
    eretailRetrofit.getHomePage(locationId)
