/*
 * A view model that lets a user find a US street address through Places autocomplete, pick one
 * result, add two extra address lines and send the result as a delivery fulfillment update. Typed
 * text goes through getPlacePredictions into placePredictions. A picked place id goes through
 * setLocationPrediction, which fetches the place and turns its components into a LocationAddress
 * with getAddressItem. confirmAddress then merges add2 and add3 into a copy of that address and
 * sends it through mRepo. All steps share the Compose state fields, and confirmAddress does
 * nothing until address holds a result that passes canBeUsed.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.PlaceItem
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * placesClient serves both the autocomplete and the place-detail requests, and targetLocation is
 * sent as the fulfillment id on confirm.
 */
class DeliveryGhostStoreViewModel(
    private val placesClient: PlacesClient,
    private val targetLocation: String,
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    /**
     * A candidate city taken from a component that is not a locality; getAddressItem keeps the one
     * with the lowest priority number, so a sublocality (0) beats a neighborhood (6).
     */
    inner class CitySubstituteValue(val priority: Int, val value: String)

    private val ioDispatcher = Dispatchers.IO

    /**
     * Holds the parsed pick only while it matches the text; getPlacePredictions clears it on every
     * edit, so confirmAddress cannot send an address the user has since typed over.
     */
    val address = mutableStateOf<LocationAddress?>(null)
    val addressText = mutableStateOf("")
    val add2 = mutableStateOf("")
    val add3 = mutableStateOf("")
    /**
     * A string resource id shown to the user, or null when there is no error.
     */
    val errorText = mutableStateOf<Int?>(null)
    val placePredictions = mutableStateOf<List<PlaceItem>>(ArrayList())
    val showProgressBar = mutableStateOf(false)
    /**
     * Wrapped in Event and set to false only by close(), which a successful confirm calls.
     */
    val show = mutableStateOf(Event(true))
    /**
     * Set by setLocationPrediction to ask for a street number when the picked address is usable
     * but has none.
     */
    val needsStreet = mutableStateOf(false)
    val isLoadingPredictions = mutableStateOf(false)

    fun close() {
        show.value = Event(false)
    }

    fun add2Changed(value: String) {
        add2.value = value
    }

    fun clearAdd2() {
        add2.value = ""
    }

    fun add3Changed(value: String) {
        add3.value = value
    }

    fun clearAdd3() {
        add3.value = ""
    }

    /**
     * Text, address and error are reset at once on the calling thread, and only the lookup runs in
     * a coroutine, so the field reflects the keystroke before results arrive.
     */
    fun getPlacePredictions(query: String) {
        errorText.value = null
        addressText.value = query
        address.value = null
        viewModelScope.launch {
            isLoadingPredictions.value = true
            val predictions = getPlacePredictionsSource(query)
            isLoadingPredictions.value = false
            // A null result (the lookup threw) is handled the same as an empty list; a blank query
            // shows no message, while a non-blank query such as "zzqx" with no matches sets
            // search_empty_message.
            if (predictions != null && predictions.isNotEmpty()) {
                placePredictions.value = predictions
            } else {
                placePredictions.value = emptyList()
                errorText.value = if (query.isBlank()) null else R.string.search_empty_message
            }
        }
    }

    fun onLocationAutoCompleteClear() {
        viewModelScope.launch {
            address.value = null
            addressText.value = ""
            errorText.value = null
            clearPredictions()
        }
    }

    private fun clearPredictions() {
        placePredictions.value = ArrayList()
    }

    /**
     * Shows the progress bar, then returns as soon as the coroutine is launched; the fetch, state
     * updates and hiding of the bar happen later inside that coroutine.
     */
    suspend fun setLocationPrediction(placeId: String) {
        showProgressBar.value = true
        viewModelScope.launch {
            val locationAddress = getLocationFromPlaceSource(placeId)
            // A null address means the fetch threw, or getAddressItem found no location or no
            // route; both cases show the same invalid-address message.
            locationAddress?.let { address ->
                if (address.canBeUsed()) {
                    this@DeliveryGhostStoreViewModel.address.value = address
                    addressText.value = address.pretty
                    clearPredictions()
                    errorText.value = null
                } else {
                    errorText.value = R.string.location_picker_toast_invalid_address
                }
            } ?: run {
                errorText.value = R.string.location_picker_toast_invalid_address
            }
            // The bar is hidden on every path, including failures, because this runs after both
            // branches.
            showProgressBar.value = false
            // True only for an address that passes canBeUsed but has no street number; a null or
            // unusable result clears the flag.
            needsStreet.value = if (locationAddress == null) {
                false
            } else {
                !locationAddress.hasStreetNumber() && locationAddress.canBeUsed()
            }
        }
    }

    /**
     * Does nothing unless a usable address has been picked, so repeated taps before a pick send no
     * request.
     */
    fun confirmAddress() {
        if (address.value!=null && address.value!!.canBeUsed()) {
            showProgressBar.value = true

            // A copy of the picked address is changed before it is sent, so a second confirm
            // starts again from the picked address.
            address.value?.copy()?.let {
                if (add3.value.isNotBlank()) {
                    // add3 is put in front of the first line with a space, so add3 "B" and
                    // address1 "12 Main St" give "B 12 Main St".
                    it.address1 = "${add3.value} ${it.address1}"
                }
                // A blank second line is sent as null rather than as an empty string.
                it.address2 = add2.value.ifBlank { null }
                viewModelScope.launch {
                    // The callback resets the form on success; on failure the inputs are kept so
                    // the user can retry, and the bar is hidden in both cases.
                    mRepo.updateFulfillmentInfoMaster(
                        type = "delivery",
                        address = it,
                        fulfillmentSlot = null,
                        id = targetLocation,
                        name = "Ghost Store",
                        context = 113
                    ) { response ->
                        if (response.isSuccessful) {
                            // Closing first and then clearing every field leaves the view model
                            // empty for the next time it is shown.
                            close()
                            errorText.value = null
                            address.value = null
                            addressText.value = ""
                            add2.value = ""
                            add3.value = ""
                        } else {
                            errorText.value =
                                R.string.loading_update_fulfillment_location_failed
                        }

                        showProgressBar.value = false
                    }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher with a new session token per call, limits results to US addresses
     * and keeps at most four predictions. Only the place id and full text are filled into
     * PlaceItem; the other fields are empty strings or zeros. Any exception turns into null.
     */
    private suspend fun getPlacePredictionsSource(query: String): List<PlaceItem>? = withContext(
        ioDispatcher
    ) {
    try {
        val list = mutableListOf<PlaceItem>()
        val token = AutocompleteSessionToken.newInstance()
        val request =
            FindAutocompletePredictionsRequest.builder()
                .setCountries("US").setQuery(query).setTypesFilter(listOf(PlaceTypes.ADDRESS))
                .setSessionToken(token).build()

        placesClient.findAutocompletePredictions(request).await()?.autocompletePredictions?.take(4)
            ?.forEach {
                val s = it.getFullText(null).toString()
                list.add(
                    PlaceItem(
                        it.placeId,
                        "",
                        "",
                        0.0,
                        0.0,
                        0.0f,
                        s
                    )
                )
            }

        return@withContext list
    } catch (e: Exception) {
        return@withContext null
    }
}

/**
 * Requests only the id, location, formatted address and address components, and returns null if
 * the request throws or the response has no place.
 */
private suspend fun getLocationFromPlaceSource(placeId: String): LocationAddress? = withContext(
    ioDispatcher
) {
    try {
        val placeFields = arrayListOf(
            Place.Field.ID, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS
        )
        val request = FetchPlaceRequest.builder(placeId, placeFields).build()
        return@withContext placesClient.fetchPlace(request).await()?.place?.let {
            getAddressItem(it)
        }
    } catch (e: Exception) {
        return@withContext null
    }
}


/**
 * Builds a LocationAddress from a place's address components. Returns null when the place has no
 * location or no route component.
 */
private fun getAddressItem(place: Place): LocationAddress? {

    // Without coordinates there is nothing for the latitude, longitude and line fields, so the
    // place is rejected.
    val locationString = place.location ?: return null

    val cityList = mutableListOf<CitySubstituteValue>()
    val c: List<AddressComponent> = place.addressComponents?.asList() ?: emptyList()

    var cityVal = ""
    var countryVal = ""
    var streetNumVal = ""
    var shortVal = ""
    var stateVal = ""
    var zipVal = ""

    for (component in c) {

        // A component can carry several types and each one is matched, so one component can fill
        // more than one value.
        for (type in component.types) {

            when (type) {
                "street_number" -> {
                    // The short name is used when present and the full name otherwise; a later
                    // component of the same type overwrites an earlier one.
                    streetNumVal = component.shortName ?: component.name
                }

                "route" -> {
                    shortVal = component.shortName ?: component.name
                }

                "locality" -> {
                    cityVal = component.shortName ?: component.name
                }

                "postal_town" -> {

                    // Substitute priorities, lowest winning: sublocality 0, sublocality levels 1
                    // to 5, neighborhood 6, administrative_area_level_3 7, postal_town 8,
                    // colloquial_area 9.
                    cityList.add(
                        CitySubstituteValue(
                            8,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "sublocality_level_5" -> {

                    cityList.add(
                        CitySubstituteValue(
                            5,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "sublocality_level_4" -> {

                    cityList.add(
                        CitySubstituteValue(
                            4,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "sublocality_level_3" -> {

                    cityList.add(
                        CitySubstituteValue(
                            3,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )

                }

                "sublocality_level_2" -> {

                    cityList.add(
                        CitySubstituteValue(
                            2,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "sublocality_level_1" -> {

                    cityList.add(
                        CitySubstituteValue(
                            1,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "sublocality" -> {

                    cityList.add(
                        CitySubstituteValue(
                            0,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "neighborhood" -> {

                    cityList.add(
                        CitySubstituteValue(
                            6,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "administrative_area_level_3" -> {

                    cityList.add(
                        CitySubstituteValue(
                            7,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "colloquial_area" -> {

                    cityList.add(
                        CitySubstituteValue(
                            9,
                            (if (component.shortName == null) component.name else component.shortName)
                                ?: ""
                        )
                    )
                }

                "country" -> {
                    countryVal = component.shortName ?: component.name
                }

                "administrative_area_level_1" -> {
                    stateVal = component.shortName ?: component.name
                }

                "postal_code" -> {
                    zipVal = component.shortName ?: component.name
                }

                else -> {
                    // empty
                }
            }

        }

    }

    // Without a locality, use the non-empty substitute with the lowest priority value
    if (cityVal.isEmpty()) {
        if (cityList.size > 1) {
            // sortBy is stable, so candidates with equal priority keep the order their components
            // came in.
            cityList.sortBy { it.priority }
        }
        // For example, with no locality, a postal_town "X" (8) and a neighborhood "Y" (6) give
        // city "Y"; entries with empty values are skipped, and no candidate leaves the city empty.
        cityVal = cityList.firstOrNull {
            it.value.isNotEmpty()
        }?.value ?: ""
    }

    // An address with no route is rejected even if it has a street number, city and postal code.
    if (shortVal.isBlank()) {
        return null
    }

    // Street number "12" and route "Main St" give "12 Main St"; with no number only the route is
    // used.
    val partialAddress = if (streetNumVal.isNotBlank()) "$streetNumVal $shortVal" else shortVal
    // Blank parts become null instead of empty strings.
    val country = countryVal.ifBlank { null }
    val city = cityVal.ifBlank { null }
    val state = stateVal.ifBlank { null }
    val zip = zipVal.ifBlank { null }
    // The coordinates as "latitude,longitude" text, taken from the same location that fills the
    // numeric fields.
    val line = "${locationString.latitude},${locationString.longitude}"
    val mLoc = LocationAddress(
        partialAddress,
        null,
        country,
        city,
        state,
        null,
        zip,
        line,
        locationString.latitude,
        locationString.longitude,
        null,
        null,
        null,
        null,
        null
    )
    return mLoc
}
}
