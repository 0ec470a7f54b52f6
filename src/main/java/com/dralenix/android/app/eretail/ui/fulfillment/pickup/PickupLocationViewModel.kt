/*
 * Turns a Places SDK `Place` into coordinates plus a search term for finding pickup locations.
 * `parseBody` goes through the address components and collects a postal code, a locality and
 * ranked substitutes for the city. It then requires coordinates, keeps only the first five
 * characters of a numeric postal code, and prefers the postal code over the city as the term. A
 * successful result is stored in `pickupSearchResult` and also returned. Each failure path shows
 * an invalid-address toast and returns null, leaving the stored value unchanged.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.pickup

import com.google.android.libraries.places.api.model.Place
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

class PickupLocationViewModel(viewModelDependencies: ViewModelDependencies)
    : EcommViewModel(viewModelDependencies) {

    inner class LatLonHolder(val lat: Double, val lon: Double, val term: String)

    inner class CitySubstituteValue(val priority: Int, val value: String)

    var pickupSearchResult: PickupLocationViewModel.LatLonHolder? = null

    /**
     * Shows the invalid-address toast and returns null, so each failure branch of `parseBody` can
     * return its result directly.
     */
    private fun logFieldError(error: String): LatLonHolder? {
        toast(R.string.location_picker_toast_invalid_address)
        return null
    }

    fun parseBody(body: Place?): LatLonHolder? {

        if (body != null && body.addressComponents != null) {

            // Each substitute carries a rank, and the lower number wins: plain sublocality ranks 0
            // and colloquial_area ranks 9.
            val cityCandidates = ArrayList<CitySubstituteValue>()
            var city = ""
            var zipcode = ""

            // One component can list several types, so it may add more than one candidate; a later
            // postal_code or locality component overwrites an earlier one.
            for (component in body.addressComponents!!.asList()) {
                for (type in component.types) {
                    when (type) {
                        "postal_code" -> {
                            zipcode = component.shortName ?: component.name
                        }
                        "sublocality_level_1" -> {
                            cityCandidates.add(CitySubstituteValue(1, component.shortName ?: component.name ?: ""))
                        }
                        "sublocality_level_2" -> {
                            cityCandidates.add(CitySubstituteValue(2, component.shortName ?: component.name ?: ""))
                        }
                        "sublocality_level_3" -> {
                            cityCandidates.add(CitySubstituteValue(3, component.shortName ?: component.name ?: ""))
                        }
                        "sublocality_level_4" -> {
                            cityCandidates.add(CitySubstituteValue(4, component.shortName ?: component.name ?: ""))
                        }
                        "sublocality_level_5" -> {
                            cityCandidates.add(CitySubstituteValue(5, component.shortName ?: component.name ?: ""))
                        }
                        "neighborhood" -> {
                            cityCandidates.add(CitySubstituteValue(6, component.shortName ?: component.name ?: ""))
                        }
                        "administrative_area_level_3" -> {
                            cityCandidates.add(CitySubstituteValue(7, component.shortName ?: component.name ?: ""))
                        }
                        "locality" -> {
                            // A locality is taken as the city outright, so the ranked candidates
                            // are consulted only when no locality was seen.
                            city = component.shortName ?: component.name
                        }
                        "postal_town" -> {
                            cityCandidates.add(CitySubstituteValue(8, component.shortName ?: component.name ?: ""))
                        }
                        "colloquial_area" -> {
                            cityCandidates.add(CitySubstituteValue(9, component.shortName ?: component.name ?: ""))
                        }
                        "sublocality" -> {
                            cityCandidates.add(CitySubstituteValue(0, component.shortName ?: component.name ?: ""))
                        }
                    }
                }
            }

            // Without a locality, use the lowest-priority-number non-empty substitute as the city
            if (city.isEmpty()) {
                // `sortBy` is stable, so candidates with equal rank keep their address order. For
                // example, neighborhood "A" (6) and sublocality_level_1 "B" (1) sort to "B" first.
                if (cityCandidates.size > 1) {
                    cityCandidates.sortBy { it.priority }
                }

                // The city stays empty when there are no candidates or all of them are empty
                // strings.
                city = cityCandidates.firstOrNull { it.value.isNotEmpty() }?.value ?: ""

            }

            val lat = body.location?.latitude
            val lon = body.location?.longitude

            if (lat != null && lon != null) {
                // "123456" parses and becomes "12345". "12345-6789" and "1234A" throw and clear
                // the zip, as does an all-digit value too large for Int. Codes shorter than five
                // characters are kept as they are.
                if (zipcode.length >= 5) {
                    try {
                        zipcode.toInt()
                        zipcode = zipcode.substring(0..4)
                    } catch (e: NumberFormatException) {
                        zipcode = ""
                    }
                }

                // At least one of zip or city must remain to serve as the search term.
                if (zipcode.isEmpty() && city.isEmpty()) {
                    return logFieldError("zip/city")
                }

                // The zip takes precedence over the city whenever it survived the checks above.
                pickupSearchResult = LatLonHolder(lat, lon, if (zipcode.isNotEmpty()) zipcode else city)

                return pickupSearchResult
            }

            // Reached when the place has no location, or the location lacks latitude or longitude.
            return logFieldError("lat-lon")
        }

        // Reached for a null place or one without address components.
        return logFieldError("place")
    }
}
