/*
 * Builds the body for a preferences-by-place request from loose inputs.
 */
package com.taltelin.mobile.modality.domain

import com.taltelin.mobile.addressdomain.Location

/**
 * Body of the request for modality preferences near a place: a postal code, coordinates, or both.
 */
data class ModalityPreferenceRequest(
    val postalCode: String?,
    val location: Location?
) {
    /**
     * build turns an empty postal code into null and needs both lat and lng; e.g. build("", 1.0,
     * null) leaves both fields null.
     */
    companion object {
        /**
         * Coordinates are sent only when both are given.
         */
        fun build(postalCode: String?, lat: Double?, lng: Double?): ModalityPreferenceRequest =
            ModalityPreferenceRequest(
                postalCode = postalCode?.takeIf { it.isNotEmpty() },
                location = if (lat != null && lng != null) Location(lat, lng) else null
            )
    }
}
