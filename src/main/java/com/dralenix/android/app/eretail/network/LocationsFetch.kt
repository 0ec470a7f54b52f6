/*
 * Requests locations near a point. Before calling Retrofit it fills in or saves the user's
 * coordinates through prefsUtils, then passes the reply to the parser.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.response.locations.LocationResponse

internal suspend fun ERetailCallerMaster.fetchLocations(
    locationType: String,
    lat: Double?,
    lon: Double?,
    geoGroup: String?,
    searchRadius: Int?,
    deliveryPostal: String?,
    locationIds: String?
): ERetailResponse<LocationResponse> {
    var mLat = lat
    var mLon = lon

    // fall back to the stored position when none is given, otherwise remember the new one
    if (mLat == null && mLon == null) {
        prefsUtils.userLatLon?.let {
            val latLonSplit = it.split(",")
            if (latLonSplit.size == 2) {
                mLat = latLonSplit[0].toDouble()
                mLon = latLonSplit[1].toDouble()
            }
        }
    } else if (mLat != null && mLon != null) {
        // Saving needs both values. If only one is given, nothing is saved or read and that lone
        // value is sent as it is.
        prefsUtils.setUserLatLon(mLat!!, mLon!!)
    }


    return parser.parseGetLocations(eretailRetrofit.getLocations(locationType, geoGroup, searchRadius, mLat, mLon, deliveryPostal, locationIds));
}
