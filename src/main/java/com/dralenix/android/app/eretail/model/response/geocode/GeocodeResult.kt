/*
 * One geocode result, which holds only its optional geometry.
 */
package com.dralenix.android.app.eretail.model.response.geocode

class GeocodeResult(
    val geometry: GeocodeGeometry?
)
