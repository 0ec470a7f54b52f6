/*
 * Wraps the optional location point inside one geocoding result.
 */
package com.dralenix.android.app.eretail.model.response.geocode

class GeocodeGeometry(
    val location: GeometryLocation?
)
