/*
 * Runs the delivery-address screens: it loads saved addresses, turns a Places result into a
 * LocationAddress, fills contact info, finds a delivery store for the address, and then either
 * saves the address to the account or updates the order's fulfillment with it. Network calls run
 * in viewModelScope through mCaller and post their results to private MutableLiveData, which are
 * exposed read-only for the fragment to observe. Compose state mirrors that LiveData through
 * observers that init registers with observeForever and onCleared removes. The usual order is:
 * parseBody sets mNewAddress, getStoresForNewAddress and attemptSetContactInfo supply the store
 * and contact, and useAddress completes mNewAddress and sends it.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.delivery

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.Place
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import com.dralenix.android.app.eretail.utils.isSourceFromAccount
import kotlinx.coroutines.launch

class DeliveryLocationViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    /**
     * Holds the store picked for delivery and the full store list. After a failed store request
     * both are null, and address is also null when the request returns no stores.
     */
    class SetupForStoreSelection(val address: LocationItem?, val response: Array<LocationItem>?)


    /**
     * Selected location and selected location response from store Selection activity
     */
    var mLocationForDelivery: LocationItem? = null
    var mDeliveryStoresResponse: Array<LocationItem>? = null

    /**
     * Address parsed from the selected place; completed with the form fields and contact info before use
     */
    var mNewAddress: LocationAddress? = null

    /**
     * Defines the source the view model has been opened from
     */
    var mSource: Int = 55


    /**
     * The starting view state depends on FAKE_DELIVERY_MODE: 89 in fake mode, 88 otherwise.
     * getStoresForNewAddress later posts 89, and a successful account save posts 88.
     */
    private val _deliveryViewStateLiveData = MutableLiveData(
        when (TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
            true -> 89
            false -> 88
        }
    )
    val deliveryViewStateLiveData: LiveData<Int>
        get() = _deliveryViewStateLiveData


    /**
     * Holds null after a failed fetch and an empty array in fake mode. savedAddressesObserver
     * turns null into an empty array for Compose.
     */
    private val _savedAddressesLiveData = MutableLiveData<Array<LocationAddress>?>()
    val savedAddressesLiveData: LiveData<Array<LocationAddress>?>
        get() = _savedAddressesLiveData


    private val _setupForStoreLiveData = MutableLiveData<SetupForStoreSelection>()
    val setupForStoreLiveData: LiveData<SetupForStoreSelection>
        get() = _setupForStoreLiveData


    /**
     * getAddressForUse reads the current value of this field for names and phone. Because values
     * arrive through postValue, they show up only after the main thread runs the post.
     */
    val _contactInfoLiveData = MutableLiveData<ERetailContactInfo>()
    val contactInfoLiveData: LiveData<ERetailContactInfo>
        get() = _contactInfoLiveData


    /**
     * Wrapped in Event so each clear is handled once. Event(1) is posted after a successful
     * account save and after every parse failure.
     */
    private val _clearTextLiveData = MutableLiveData<Event<Int>>()
    val clearTextLiveData: LiveData<Event<Int>>
        get() = _clearTextLiveData


    /**
     * Gets Event(2) when the fulfillment update finishes, in both fake and real mode.
     */
    private val _completedActionLiveData = MutableLiveData<Event<Int>>()
    val completedActionLiveData: LiveData<Event<Int>>
        get() = _completedActionLiveData


    companion object {
        private const val TAG = "deliveryLocationViewModel"
    }


    // ###############################################################################################################
    //
    // Compose state (presentation/delivery_location screens). The LiveData above stay the source: they are mirrored
    // here without consuming their events, so the fragment observing them sees the same.
    //
    // ###############################################################################################################
    var newAddress by mutableStateOf<LocationAddress?>(null)
    var getNewAddress by mutableStateOf(false)
    var unitApt by mutableStateOf("")
    var confirmAddressNumber by mutableStateOf("")
    val currentSwipeIndex = mutableStateOf(-1)
    /**
     * A non-null value shows a dialog, and each of its buttons sets the value back to null to
     * close it.
     */
    val dialog = mutableStateOf<DialogConfiguration?>(null)

    /**
     * Starts from the LiveData's current value, which is null until something is posted, and is
     * kept current by contactInfoObserver. Only this class can write it.
     */
    var contactInfo by mutableStateOf(contactInfoLiveData.value)
        private set
    var deliveryStoreData by mutableStateOf(setupForStoreLiveData.value)
        private set
    var savedAddresses by mutableStateOf(emptyArray<LocationAddress>())
        private set
    var finishActivityEvent by mutableStateOf(Event(false))
        private set
    /**
     * Mirrors the view-state LiveData so that isChangeStoreView can be recomposed.
     */
    private var viewState by mutableStateOf(deliveryViewStateLiveData.value)
    /**
     * Cached result of showAnimation. Null means the next read recomputes it;
     * savedAddressesObserver resets it for each list that loads.
     */
    private var peek: Event<Boolean>? = null

    val isChangeStoreView get() = viewState == DeliveryLocationFragment.CHANGE_STORE_VIEW
    /**
     * When true, useAddress saves the address to the account instead of updating fulfillment.
     */
    val isSaveAddressFlow get() = mSource.isSourceFromAccount()
    /**
     * False when there is no new address, so the confirm screen then asks for a street number.
     */
    val mainAddressHasStreetNumber get() = newAddress?.hasStreetNumber() == true

    /**
     * The saved rows peek once per list loaded, at most three times in all (the fragment's rule).
     */
    val showAnimation: Event<Boolean>
        get() = peek ?: Event(savedAddresses.isNotEmpty() && mRepo.prefs.seenAddressPeek() < 3).also { peek = it }

    /**
     * As the fragment's use button: contact info (not in fake mode), a street number of digits and a store.
     */
    val canUseAddress = derivedStateOf {
        (TenantFeaturesImpl.FAKE_DELIVERY_MODE || contactInfo != null) && deliveryStoreData?.address != null &&
                (mainAddressHasStreetNumber || confirmAddressNumber.let { it.isNotEmpty() && it.all(Char::isDigit) })
    }

    private val viewStateObserver = Observer<Int> { viewState = it }
    private val contactInfoObserver = Observer<ERetailContactInfo> { contactInfo = it }
    /**
     * getStoresForNewAddress starts a loading state before its request, so the result that arrives
     * here also ends it, whether it succeeded or failed.
     */
    private val storeObserver = Observer<SetupForStoreSelection> {
        deliveryStoreData = it
        setLoading(false)
    }
    /**
     * Clearing peek lets the next read of showAnimation decide again for the new list.
     */
    private val savedAddressesObserver = Observer<Array<LocationAddress>?> {
        savedAddresses = it ?: emptyArray()
        peek = null
        setLoading(false)
    }
    /**
     * Any emission, whatever its content, sets finishActivityEvent to Event(true).
     */
    private val completedObserver = Observer<Event<Int>> { finishActivityEvent = Event(true) }

    /**
     * A ViewModel has no lifecycle owner, so it observes forever. LiveData sends a value that is
     * already set when an observer registers, so the view state, which starts with a value,
     * reaches Compose at once.
     */
    init {
        deliveryViewStateLiveData.observeForever(viewStateObserver)
        contactInfoLiveData.observeForever(contactInfoObserver)
        setupForStoreLiveData.observeForever(storeObserver)
        savedAddressesLiveData.observeForever(savedAddressesObserver)
        completedActionLiveData.observeForever(completedObserver)
    }

    /**
     * Removes the same observer instances that were registered in init. Without this the LiveData
     * would keep referencing this ViewModel after it is cleared.
     */
    override fun onCleared() {
        deliveryViewStateLiveData.removeObserver(viewStateObserver)
        contactInfoLiveData.removeObserver(contactInfoObserver)
        setupForStoreLiveData.removeObserver(storeObserver)
        savedAddressesLiveData.removeObserver(savedAddressesObserver)
        completedActionLiveData.removeObserver(completedObserver)
        super.onCleared()
    }

    /**
     * A new address (null: back to the list) starts without the street number typed for the last one.
     */
    @JvmName("setNewAddressOf")
    fun setNewAddress(address: LocationAddress?) {
        newAddress = address
        confirmAddressNumber = ""
    }

    fun setChangeStoreView(show: Boolean) {
        // The value is posted, so isChangeStoreView changes only after viewStateObserver receives
        // it.
        setScreenView(if (show) DeliveryLocationFragment.CHANGE_STORE_VIEW else DeliveryLocationFragment.NEW_ADDRESS_VIEW)
    }

    /**
     * A store picked from the list delivers the new address; the list closes.
     */
    fun setDeliveryStore(store: LocationItem) {
        // Keeps the earlier store list so it can be shown again. It stays null if no list was ever
        // loaded.
        deliveryStoreData = SetupForStoreSelection(store, deliveryStoreData?.response)
        setChangeStoreView(false)
    }

    fun clearAddresses() {
        // Clears both the Compose copy and mNewAddress, so a later useAddress cannot send the
        // address that was replaced.
        newAddress = null
        mNewAddress = null
        unitApt = ""
        confirmAddressNumber = ""
    }

    /**
     * A tap on the empty unit field starts it from the chosen address's second line.
     */
    fun onUnitAptClicked() {
        // For example, address2 "Apt 4" fills an empty field with "Apt 4". A null address2 leaves
        // the field as "", and text already typed is kept.
        if (unitApt.isEmpty()) unitApt = newAddress?.address2.orEmpty()
    }

    /**
     * The street number is digits only (see canUseAddress): a tap on its field clears one that isn't.
     */
    fun onStreetNumberClicked() {
        // For example, "12a" is cleared. "" stays as it is, because all() is true for an empty
        // string.
        if (!confirmAddressNumber.all(Char::isDigit)) confirmAddressNumber = ""
    }

    fun confirmAddress() {
        // Does nothing while canUseAddress is false.
        if (canUseAddress.value) useAddress()
    }

    /**
     * useAddress with the confirm screen's address, unit, street number (only asked when the address has none)
     * and store.
     */
    fun useAddress() {
        // Copies the Compose state into the fields that getAddressForUse and onLocationUpdated
        // read, so this must run before the two-argument useAddress.
        mNewAddress = newAddress
        mLocationForDelivery = deliveryStoreData?.address
        // Example: unitApt " 5B " becomes "5B", and when the address has no street number,
        // confirmAddressNumber "120" is prefixed to address1 as "120 Main St". Blank input passes
        // null.
        useAddress(
            unitApt.trim().ifEmpty { null },
            if (mainAddressHasStreetNumber) null else confirmAddressNumber.trim().ifEmpty { null }
        )
    }

    /**
     * Asks before deleting a saved address (the fragment's DELETE_ADDRESS dialog).
     */
    fun openDeleteDeliveryDialog(address: LocationAddress) {
        dialog.value = DialogConfiguration(
            headerId = R.string.delivery_address_dialog_delete_address_title,
            subHeaderId = R.string.delivery_address_dialog_delete_address_message,
            primaryButton = DialogButton(R.string.YES) {
                // Closes the dialog before the delete request starts.
                dialog.value = null
                performDeleteDelivery(address)
            },
            secondaryButtonId = DialogButton(R.string.NO) { dialog.value = null }
        )
    }


    // ###############################################################################################################
    //
    // View / screen states (Address screen forms)
    //
    // ###############################################################################################################
    fun getSavedAddressesDelivery() {
        // Fake mode skips the network. The empty list still reaches savedAddressesObserver, which
        // ends loading.
        if (TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
            _savedAddressesLiveData.postValue(emptyArray())
            return
        }
        // Signed-in users load their list from the network, while anonymous users get only the
        // locally held deliveryAddress.
        if (mRepo.isAuth) {
            // Stop lingering interactions with the screen, if any
            postLoadingState(100)

            // Fetch saved addresses from network
            viewModelScope.launch {
                val resp = mCaller.getDeliveryAddresses()

                if (resp.isSuccessful) {
                    // On success the body is posted and refreshScreens runs.
                    // savedAddressesObserver then ends the loading state.
                    _savedAddressesLiveData.postValue(resp.body())
                    refreshScreens()
                } else {
                    // An auth error goes to onAuthError, and no list is posted.
                    if (resp.errorCode().isAuthError()) {
                        onAuthError()
                    } else {
                        // Posting null still reaches the observer, which shows an empty list and
                        // ends loading.
                        _savedAddressesLiveData.postValue(null)
                        toast(R.string.location_picker_toast_get_saved_addresses_error)
                    }
                }
            }
        } else {
            // For anonymous users this holds zero or one entry.
            var array = emptyArray<LocationAddress>()

            // if anonymous user, list just one address, if available
            deliveryAddress?.also {
                array += it
            }

            _savedAddressesLiveData.postValue(array)
        }
    }

    fun performDeleteDelivery(item: LocationAddress) {
        // Stop lingering interactions with the screen
        postLoadingState(100)

        // Start calling and updating the network
        viewModelScope.launch {
            // Only an address with an id can be deleted here, because a null id throws.
            val resp = mCaller.deleteDeliveryAddress(item.id!!)

            // Reloading the list posts loading again and ends it when the list arrives.
            if (resp.isSuccessful)
            // Refresh data on success.
                getSavedAddressesDelivery()
            else {
                if (resp.errorCode().isAuthError())
                    onAuthError()
                else {
                    // Posts loading state 101 on failure, after the 100 posted before the request.
                    postLoadingState(101)
                    toast(R.string.toast_addresses_removal_fail)
                }
            }
        }
    }

    /**
     * Posts either view constant. Because of postValue, viewState changes later.
     */
    fun setScreenView(changeStoreView: Int) {
        _deliveryViewStateLiveData.postValue(changeStoreView)
    }


    // ###############################################################################################################
    //
    // Setup for new Address screen
    //
    // ###############################################################################################################
    fun attemptSetContactInfo(useNewAddress: Boolean = false) {
        // If new address: use information in it, not session or current address
        if (useNewAddress && mNewAddress?.firstName != null) {
            // Only firstName is checked, so lastName and phoneNumber must also be set on
            // mNewAddress here, or the !! throws.
            _contactInfoLiveData.postValue(
                ERetailContactInfo(
                    mNewAddress?.firstName!!,
                    mNewAddress?.lastName!!,
                    mNewAddress?.phoneNumber!!
                )
            )
            // Returning early skips the keep-existing check below, so the new address's contact
            // replaces the current one.
            return
        }
        // if there already is contact info, don't change it.
        if (_contactInfoLiveData.value != null) return

        // Get contact info from session module if available. Otherwise, check current address. if neither is
        // available, one has to be provided by user
        if (session?.firstName != null && session?.lastName != null && session?.primaryPhoneNumber != null)
            _contactInfoLiveData.postValue(
                ERetailContactInfo(
                    session?.firstName ?: "",
                    session?.lastName ?: "",
                    session?.primaryPhoneNumber ?: ""
                )
            )
        else if (mRepo.pickUpAddress?.locationAddress?.firstName != null && mRepo.pickUpAddress?.locationAddress?.lastName != null && mRepo.pickUpAddress?.locationAddress?.phoneNumber != null)
            _contactInfoLiveData.postValue(
                ERetailContactInfo(
                    mRepo.pickUpAddress?.locationAddress!!.firstName!!,
                    mRepo.pickUpAddress?.locationAddress!!.lastName!!,
                    mRepo.pickUpAddress?.locationAddress!!.phoneNumber!!
                )
            )
        else {
            // if all else fails, let's get at least one entry from saved addresses
            val addy = savedAddressesLiveData.value?.firstOrNull { add ->
                add.firstName != null && add.lastName != null && add.phoneNumber != null
            }

            // If no saved address has all three fields, nothing is posted and contact stays null.
            // Outside fake mode canUseAddress then stays false.
            if (addy != null) {
                _contactInfoLiveData.postValue(
                    ERetailContactInfo(
                        addy.firstName!!,
                        addy.lastName!!,
                        addy.phoneNumber!!
                    )
                )
            }
        }
    }

    fun getStoresForNewAddress(zip: String, lat: Double?, long: Double?) {
        // Posts view state 89, the same starting state used in fake mode, before the lookup.
        _deliveryViewStateLiveData.postValue(89)
        postLoadingState(100)

        viewModelScope.launch {
            // Stores are looked up for "delivery" by coordinates and zip; the second argument is
            // passed as null.
            val resp = mCaller.getLocations(
                "delivery",
                null,
                lat,
                long,
                zip
            )

            if (resp.isSuccessful) {
                // Prefers the store that matches the current pickUpAddress locationId, then the
                // first store. For example, with items [A (id 7), B (id 9)], pickup id 9 picks B
                // and pickup id 3 picks A. An empty list gives a null address with an empty
                // response.
                _setupForStoreLiveData.postValue(
                    SetupForStoreSelection(
                        resp.body().locationItems.firstOrNull { item ->
                            item.locationId == pickUpAddress?.locationId
                        }
                        ?: resp.body().locationItems.firstOrNull(),
                        resp.body().locationItems

                    )
                )
            } else {
                // Both fields are null on failure, so deliveryStoreData has no address and
                // canUseAddress stays false.
                _setupForStoreLiveData.postValue(SetupForStoreSelection(null, null))
            }

            // Runs after either outcome. storeObserver also clears loading when the result
            // arrives.
            postLoadingState(101)
        }
    }


    // ###############################################################################################################
    //
    // Setup for new Address screen, new form
    //
    // ###############################################################################################################
    private fun getAddressForUse(add2: String?): LocationAddress {
        // Changes mNewAddress in place and returns that same object, so mNewAddress must already
        // be set by parseBody or useAddress(). A 10-character phone gets a leading 1, so
        // "5551234567" becomes "15551234567"; other lengths and null pass through unchanged.
        return mNewAddress!!.apply {
            address2 = add2
            firstName = _contactInfoLiveData.value?.firstName
            lastName = _contactInfoLiveData.value?.lastName
            phoneNumber =
                if (_contactInfoLiveData.value?.phoneNumber?.length == 10)
                    "1${_contactInfoLiveData.value?.phoneNumber}"
                else
                    _contactInfoLiveData.value?.phoneNumber
        }
    }

    fun useAddress(add2: String?, add3: String?) {
        // Every failure path below posts 101 or 132 after this.
        postLoadingState(100)

        val add = getAddressForUse(add2)

        add3?.also {
            // For example, add3 "120" and address1 "Main St" give "120 Main St".
            add.address1 = "$add3 ${add.address1}"
        }

        if (mSource.isSourceFromAccount()) {
            // When 10 or more addresses are already saved, the user gets a toast and no request is
            // sent.
            if ((_savedAddressesLiveData.value?.size ?: 0) > 9) {
                toast(R.string.toast_max_saved_addresses)
                postLoadingState(101)
            } else
                addDeliveryAddress(add)
        } else {
            // A source of 59 uses the "shipping" key; every other non-account source uses
            // "delivery".
            val tenantCodeKey =
                if (mSource == 59) "shipping" else "delivery"

            // The callback passes the response body and the completed address to onLocationUpdated
            // on success, and otherwise posts loading state 132 with the parsed error.
            updateFulfillmentInfoMaster(
                tenantCodeKey,
                add,
                null,
                null,
                mLocationForDelivery?.locationId,
                mLocationForDelivery?.locationName,
                mSource
            ) {
                if (it.isSuccessful)
                    onLocationUpdated(it.body(), add)
                else
                    postLoadingState(132, it.parsedError)
            }
        }
    }

    private fun addDeliveryAddress(locationAddress: LocationAddress) {
        // Save data on the network
        viewModelScope.launch {
            val resp = mCaller.addDeliveryAddress(locationAddress)

            // Set status of transition based on response
            if (resp.isSuccessful) {
                // Returns to view state 88 and reloads the list, which also ends the loading
                // state.
                _deliveryViewStateLiveData.postValue(88)
                getSavedAddressesDelivery()

                // Clear fields if successful.
                _clearTextLiveData.postValue(Event(1))
            } else {
                if (resp.errorCode().isAuthError())
                    onAuthError()
                else {
                    val toastMsg =
                        if (resp.errorCode() == 409)
                            // A 409 gets the limit message only when the loaded list holds exactly
                            // 10 addresses; every other failure gets the generic save error.
                            if (savedAddressesLiveData.value?.size == 10) {
                                R.string.toast_max_saved_addresses
                            } else {
                                R.string.location_picker_toast_save_address_error
                            }
                        else {
                            R.string.location_picker_toast_save_address_error
                        }

                    toast(toastMsg)
                    postLoadingState(101)
                }
            }
        }
    }

    private fun onLocationUpdated(module: SessionModule?, newAddress: LocationAddress? = null) {
        // Stores the chosen delivery store before the completion event is posted.
        mRepo.updateAddressHolder(mLocationForDelivery)

        if (TenantFeaturesImpl.FAKE_DELIVERY_MODE)
            _completedActionLiveData.postValue(Event(2))
        else {
            newAddress?.also {
                // save the address in background for signed-in users, when it's worth saving
                if (mRepo.isAuth && it.worthSaving(contactInfoLiveData.value)) {
                    // The background save's response is not checked. The call to itself with null
                    // afterwards posts Event(2), so completion waits until the save returns.
                    viewModelScope.launch {
                        mCaller.addDeliveryAddress(it)
                        onLocationUpdated(null)
                    }
                } else
                    _completedActionLiveData.postValue(Event(2))
            } ?: _completedActionLiveData.postValue(Event(2))
        }
    }


    // ###############################################################################################################
    //
    // Address handling
    //
    // ###############################################################################################################
    fun parseBody(body: Place?): LocationAddress? {
        // A null place or a place without components stops here; logFieldError returns null, which
        // becomes the result.
        val place = body ?: return logFieldError("place")
        val components = place.addressComponents ?: return logFieldError("place")

        // Any of these that is still empty after the loop fails the checks below.
        var city = ""
        var route = ""
        var country = ""
        var state = ""
        var zip = ""

        // Candidates used as city when no locality is present, lower priority first
        val alternatives = mutableListOf<CitySubstituteValue>()

        // A component can carry several types, and each matching type is handled. A "route" is
        // appended and a "street_number" is prepended, so route comes out as "12 Main St"
        // whichever of the two comes first.
        components.asList().forEach { c ->
            c.types.forEach {
                when (it) {
                    "sublocality_level_1" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                1,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "sublocality_level_2" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                2,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "sublocality_level_3" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                3,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "sublocality_level_4" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                4,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "sublocality_level_5" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                5,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "sublocality" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                0,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "neighborhood" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                6,
                                c.shortName ?: c.name ?: ""
                            )
                        )
                    }
                    "administrative_area_level_3" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                7,
                                c.shortName ?: c.name ?: ""
                            )
                        )

                    }
                    "postal_town" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                8,
                                c.shortName ?: c.name ?: ""
                            )
                        )

                    }
                    "colloquial_area" -> {
                        alternatives.add(
                            CitySubstituteValue(
                                9,
                                c.shortName ?: c.name ?: ""
                            )
                        )

                    }
                    "locality" -> city = c.shortName ?: c.name
                    "route" -> route += c.shortName ?: c.name
                    "country" -> country = c.shortName ?: c.name
                    "administrative_area_level_1" -> state = c.shortName ?: c.name
                    "postal_code" -> zip = c.shortName ?: c.name
                    "street_number" -> route = "${c.shortName ?: c.name} $route"
                }
            }
        }

        // Alternatives are used only when no locality was found.
        if (city.isEmpty()) {
            if (alternatives.size > 1)
                alternatives.sortBy { p -> p.priority }

            // Lower priority wins, and empty values are skipped. For example, neighborhood
            // "Eastside" (6) and sublocality_level_1 "Northgate" (1) sort to [1, 6], so the city
            // becomes "Northgate".
            city = alternatives.firstOrNull { p -> p.value.isNotEmpty() }?.value ?: ""
        }

        var address: LocationAddress? = null

        // The first missing field in this order triggers the error toast, and address stays null.
        when {
            route.isEmpty() -> logFieldError("address")
            city.isEmpty() -> logFieldError("city")
            state.isEmpty() -> logFieldError("state")
            zip.isEmpty() -> logFieldError("zip")
            country.isEmpty() -> logFieldError("country")
            place.location == null -> logFieldError("lat-lon")
            else -> {
                // Stored in mNewAddress so that useAddress can later complete it. The coordinates
                // are known to be non-null because of the check above.
                mNewAddress =
                    LocationAddress(
                        route,
                        null,
                        country,
                        city,
                        state,
                        null,
                        zip,
                        null,
                        place.location?.latitude!!,
                        place.location?.longitude!!,
                        false,
                        null,
                        null,
                        null
                    )
                address = mNewAddress
            }
        }
        return address
    }

    /**
     * Pairs a candidate city name with its priority, where a lower number is preferred.
     */
    inner class CitySubstituteValue(val priority: Int, val value: String)

    /**
     * Clears mNewAddress so an old address cannot be used, posts the clear-text event and shows a
     * toast. Returning null lets callers write return logFieldError(...).
     */
    private fun logFieldError(error: String): LocationAddress? {
        mNewAddress = null
        _clearTextLiveData.postValue(Event(1))
        toast(R.string.location_picker_toast_invalid_address)
        return null
    }
}
