/*
 * Requests the site banner for a location and returns the Retrofit result unchanged.
 */
package com.dralenix.android.app.eretail.network

internal suspend fun ERetailCallerMaster.fetchSiteBanner(locationId: String) =
    eretailRetrofit.getSiteBanner(locationId)
