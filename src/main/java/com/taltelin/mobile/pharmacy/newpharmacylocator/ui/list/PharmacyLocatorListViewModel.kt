/*
 * Turns a typed query, the device's location or a picked address suggestion into a pharmacy store
 * search through helper, then maps the returned PharmacyLocatorResult onto a view state posted to
 * viewState. Each search runs in viewModelScope, calls helper.getPharmacyStores and ends in
 * handleSearchResults. Store and phone taps fire analytics and post events on a separate
 * navigation stream. The currentLocation flag is shared state: a store list result writes it, and
 * storeSelected later reads it for selector-mode analytics.
 */
package com.taltelin.mobile.pharmacy.newpharmacylocator.ui.list

import android.location.LocationManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import com.google.gson.Gson
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.newpharmacylocator.service.model.PharmacyStore
import com.taltelin.mobile.pharmacy.newpharmacylocator.service.model.SimilarAddressesItem
import com.taltelin.mobile.pharmacy.newpharmacylocator.util.PharmacyLocatorAnalytics
import com.taltelin.mobile.pharmacy.newpharmacylocator.util.PharmacyLocatorHelper
import com.taltelin.mobile.pharmacy.newpharmacylocator.util.PharmacyLocatorManager.PharmacyLocatorResult
import com.taltelin.mobile.polygongeofences.location.LocationRequestRange
import com.taltelin.mobile.polygongeofences.location.LocationUpdates
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.StringResult
import com.taltelin.mobile.util.StringResult.Resource
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@FlowPreview
@ExperimentalCoroutinesApi
class PharmacyLocatorListViewModel @Inject constructor(
    private val helper: PharmacyLocatorHelper,
    private val analytics: PharmacyLocatorAnalytics,
    private val locationUpdates: LocationUpdates,
    private val gson: Gson,
    private val locationManager: LocationManager
) : ViewModel() {

    private val _viewState = MutableLiveData<PharmacyLocatorListViewState>()
    val viewState: LiveData<PharmacyLocatorListViewState> = _viewState

    /**
     * Navigation gets its own stream apart from viewState. Both are exposed read-only as LiveData.
     */
    private val _navigation = SingleLiveEvent<PharmacyLocatorNavigation>()
    val navigation: LiveData<PharmacyLocatorNavigation> = _navigation

    /**
     * True when the last store list shown came from the device location. Only a PharmacyStoreList
     * result updates it, so an error or suggestion result keeps the previous value.
     */
    private var currentLocation: Boolean = false

    fun init() {
        analytics.firePharmacyLocatorInit()
    }

    fun searchUsingCurrentLocation() {
        // Only the GPS provider is checked. When it is off, LocationDisabled is posted and no
        // location request or search is started.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            viewModelScope.launch {
                _viewState.postValue(PharmacyLocatorListViewState.Loading)
                getLocationAndSearchForStores()
            }
        } else {
            _viewState.postValue(PharmacyLocatorListViewState.LocationDisabled)
        }
    }

    fun searchUsingQuery(searchQuery: String?) {
        // A null, empty or whitespace-only query gives a dismissible error and no search. Because
        // finishActivity is false, the screen stays open.
        if (searchQuery.isNullOrBlank()) {
            _viewState.postValue(
                PharmacyLocatorListViewState.Error(
                    title = null,
                    message = Resource(R.string.store_locator_no_search_value_entered_text),
                    finishActivity = false,
                    dismissible = true
                )
            )
        } else {
            // Loading is posted before the coroutine starts, so the screen shows it while the
            // search is in flight.
            _viewState.postValue(PharmacyLocatorListViewState.Loading)
            viewModelScope.launch {
                analytics.firePharmacySearch(searchQuery)
                val result = helper.getPharmacyStores(searchQuery)
                handleSearchResults(result, false)
            }
        }
    }

    private suspend fun getLocationAndSearchForStores() {
        // Asks for a single fix (setNumUpdates(1)) at the MEDIUM range's priority and interval.
        // Updates come no faster than every 5 s, and the request expires after 40 s.
        val locationRequest = LocationRequest()
            .setPriority(LocationRequestRange.MEDIUM.accuracy)
            .setFastestInterval(LOCATION_REQUEST_FASTEST_INTERVAL)
            .setInterval(LocationRequestRange.MEDIUM.interval)
            .setNumUpdates(1)
            .setExpirationDuration(EXPIRATION_TIME)

        // take(1) ends collection after the first location, so at most one search runs per call.
        // The true flag marks the results as coming from the device location.
        locationUpdates.locationFlow(locationRequest)
            .take(1)
            .collect { location ->
                analytics.fireCurrentLocationPharmacySearch()
                getStoresForLocation(location.latitude, location.longitude, true)
            }
    }

    fun suggestionSelected(suggestion: SimilarAddressesItem?, realPosition: Int) {
        // A null suggestion is ignored: no Loading state and no search.
        suggestion?.let {
            viewModelScope.launch {
                _viewState.postValue(PharmacyLocatorListViewState.Loading)
                val lat = it.latitude.toDouble()
                val lng = it.longitude.toDouble()
                // False because the coordinates come from a chosen address, not the device. A
                // later selector-mode pick then reports currentLocation as false.
                getStoresForLocation(lat, lng, false)
            }
        }
    }

    fun storeSelected(
        pharmacyStore: PharmacyStore,
        analyticsPosition: Int,
        selectorMode: Boolean,
        searchQuery: String?
    ) {
        // This id goes to analytics in both branches below.
        val pharmacyId = pharmacyStore.divisionNumber + pharmacyStore.storeNumber
        if (selectorMode) {
            // The currentLocation passed here is the flag from the most recent store list, not a
            // value fetched again.
            analytics.fireSelectPharmacy(
                currentLocation,
                searchQuery,
                analyticsPosition,
                pharmacyId
            )
            // Selector mode returns the store as a TaltelinStore result. Otherwise the PharmacyStore
            // is passed on to the details screen.
            _navigation.postValue(PharmacyLocatorNavigation.SetAsResult(buildTaltelinStore(pharmacyStore)))
        } else {
            analytics.fireSelectPharmacyForDetails(analyticsPosition, pharmacyId)
            // When not in selector mode, the PharmacyStore goes to the details screen unconverted.
            _navigation.postValue(PharmacyLocatorNavigation.NavigateToDetails(pharmacyStore))
        }
    }

    fun phoneNumberTapped(phoneNumber: String) {
        // Analytics fires before the call event is posted, for the number exactly as received.
        analytics.fireCallPharmacyFromPharmacyList(phoneNumber)
        _navigation.postValue(PharmacyLocatorNavigation.NavigateToPhoneCall(phoneNumber))
    }

    /**
     * Both location paths, device and suggestion, search by coordinates. The caller's flag is
     * passed through unchanged to handleSearchResults.
     */
    private suspend fun getStoresForLocation(lat: Double, lng: Double, currentLocation: Boolean) {
        val result = helper.getPharmacyStores(lat, lng)
        handleSearchResults(result, currentLocation)
    }

    private fun handleSearchResults(
        result: PharmacyLocatorResult,
        currentLocation: Boolean
    ) {
        // Only Failure sets finishActivity to true and dismissible to false, so the screen closes.
        // The other error cases leave it open. A result that matches no branch posts nothing, so
        // the last posted state remains.
        if (result == PharmacyLocatorResult.Failure) {
            _viewState.postValue(
                PharmacyLocatorListViewState.Error(
                    title = Resource(R.string.pharmacy_checkout_generic_error_title),
                    message = Resource(R.string.pharmacy_checkout_generic_error),
                    finishActivity = true,
                    dismissible = false
                )
            )
        } else if (result == PharmacyLocatorResult.NoPharmacyStoreFound) {
            // No title here, unlike NoSearchResultFound below. The two errors differ only in title
            // and message text.
            _viewState.postValue(
                PharmacyLocatorListViewState.Error(
                    title = null,
                    message = Resource(R.string.store_locator_no_stores_found),
                    finishActivity = false,
                    dismissible = true
                )
            )
        } else if (result == PharmacyLocatorResult.NoSearchResultFound) {
            _viewState.postValue(
                PharmacyLocatorListViewState.Error(
                    title = Resource(R.string.store_finder_location_not_found_title),
                    message = Resource(R.string.store_finder_location_not_found),
                    finishActivity = false,
                    dismissible = true
                )
            )
        } else if (result is PharmacyLocatorResult.PharmacyStoreList) {
            // The flag is stored only when a list actually arrives. storeSelected reads it later.
            this.currentLocation = currentLocation
            val list = result.list
            // totalCount is always list.size. For example, a result of 3 stores posts totalCount
            // 3.
            _viewState.postValue(
                PharmacyLocatorListViewState.StoresList(
                    list,
                    list.size,
                    currentLocation
                )
            )
        } else if (result is PharmacyLocatorResult.SuggestionList) {
            // Each item is a SimilarAddressesItem, the same type suggestionSelected takes, so a
            // pick from this list starts a coordinate search.
            _viewState.postValue(PharmacyLocatorListViewState.SuggestionsList(result.list))
        }
    }

    private fun buildTaltelinStore(pharmacyStore: PharmacyStore): TaltelinStore {
        // Converts by a JSON round trip, so this works only while PharmacyStore's Gson field names
        // match what TaltelinStore.readFromString reads.
        return TaltelinStore.readFromString(gson.toJson(pharmacyStore))
    }

    /**
     * Every screen state the view can receive through viewState.
     */
    sealed class PharmacyLocatorListViewState {

        data class StoresList(
            val list: List<PharmacyStore>,
            val totalCount: Int,
            val currentLocation: Boolean
        ) : PharmacyLocatorListViewState()

        data class SuggestionsList(
            val list: List<SimilarAddressesItem>
        ) : PharmacyLocatorListViewState()

        object LocationDisabled : PharmacyLocatorListViewState()

        object Loading : PharmacyLocatorListViewState()

        /**
         * title is optional. finishActivity tells the screen to close, and dismissible tells it
         * whether the user may dismiss the message.
         */
        data class Error(
            val title: StringResult?,
            val message: StringResult,
            val finishActivity: Boolean,
            val dismissible: Boolean
        ) : PharmacyLocatorListViewState()
    }

    /**
     * One-shot actions. NavigateToDetails and SetAsResult come from storeSelected, and
     * NavigateToPhoneCall comes from phoneNumberTapped.
     */
    sealed class PharmacyLocatorNavigation {
        data class NavigateToDetails(val store: PharmacyStore) : PharmacyLocatorNavigation()
        data class SetAsResult(val store: TaltelinStore) : PharmacyLocatorNavigation()
        data class NavigateToPhoneCall(val phoneNumber: String) : PharmacyLocatorNavigation()
    }

    companion object {
        /**
         * Both values are milliseconds for LocationRequest: 5000 is 5 seconds and 40000 is 40
         * seconds.
         */
        private const val LOCATION_REQUEST_FASTEST_INTERVAL = 5000L
        private const val EXPIRATION_TIME = 40000L
    }
}
