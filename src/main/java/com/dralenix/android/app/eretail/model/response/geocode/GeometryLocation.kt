/*
 * Latitude and longitude of a geocoded point, each of which may be null.
 */
package com.dralenix.android.app.eretail.model.response.geocode

class GeometryLocation(
    val lat: Double?,
    val lng: Double?
)
