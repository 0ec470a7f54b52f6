/*
 * Top of a geocode response, read as results, then geometry, then location, then lat and lng,
 * where any step may be null.
 */
package com.dralenix.android.app.eretail.model.response.geocode

class GeocodeResponse(
    val results: Array<GeocodeResult>?
)
