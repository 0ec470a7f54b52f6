/*
 * Backs the address book screens. It keeps the active customer profile's addresses as observable
 * state, posts navigation, progress-dialog and result events, and forwards add, update, delete,
 * validation and modality requests to injected services. Each save path calls AddressService and,
 * on success, refetches the profile through resetCustomerProfileOnAddressUpdate; when that refetch
 * succeeds it reassigns customerProfile, which republishes the sorted address list before the
 * outcome is posted. Successful saves reach saveResultObserver, which may mark the welcome screen
 * seen and then picks the next view. Selecting an address either posts it directly or, when
 * modalityType is set, looks up modality options in a coroutine before posting an
 * AddressSelectedResult.
 */
package com.taltelin.mobile.addressbook.ui

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.addressbook.domain.AddressValidationData
import com.taltelin.mobile.addressbook.domain.LocationData
import com.taltelin.mobile.addressbook.service.AddressService
import com.taltelin.mobile.addressbook.service.AddressValidationService
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdatePreferencesComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdatePreferencesScenario
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.customer.profile.model.AddressEntity
import com.taltelin.mobile.customer.profile.model.ExpandedCustomerProfileEntity
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityOptionsResult
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.service.LAFServiceManager
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.GpsCoordinates
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.taltelin.mobile.modality.domain.Address as ModalityAddress

public class AddressBookViewModel @Inject constructor(
    private val customerProfileService: CustomerProfileService,
    private val addressService: AddressService,
    private val addressBookPreferences: AddressBookPreferences,
    private val lafServiceManager: LAFServiceManager,
    private val addressValidationService: AddressValidationService,
    private val customerProfileRepository: CustomerProfileRepository,
    private val bannerAnalytics: BannerAnalytics,
    private val taltelinBanner: TaltelinBanner
) : ViewModel() {
    /**
     * Destinations posted to navigationEvents; only EditAddressView carries data, the address to
     * prefill.
     */
    public sealed class AddressBookView {
        public object WelcomeView : AddressBookView()
        public object AddressListView : AddressBookView()
        public object AddAddressView : AddressBookView()
        public data class EditAddressView(val address: Address) : AddressBookView()
    }

    /**
     * Outcome of an add, update or delete. Failure carries the caller-supplied message plus the
     * endpoint and response code when the service reported them, and both are null when the
     * request was never sent because no email was available.
     */
    public sealed class SaveResult {
        public object Success : SaveResult()

        public data class Failure(val message: String, val endPoint: String? = null, val responseCode: Int? = null) : SaveResult()
    }

    /**
     * Result type for an address validation; no code in this class creates it.
     */
    public sealed class AddressValidationResult {
        public object Failure : AddressValidationResult()
        public data class Success(val locationData: LocationData) : AddressValidationResult()
    }

    /**
     * Result type for validating a selected address; Success may hold a null address. No code in
     * this class creates it.
     */
    public sealed class SelectAddressValidateResult {
        public data class Success(val address: Address?) : SelectAddressValidateResult()
        public object Failure : SelectAddressValidateResult()
    }

    /**
     * Snapshot of the list shown on screen. hasHomeAddress is computed once, when the instance is
     * built, so a new list needs a new instance (for example through copy).
     */
    public data class AddressState(val addresses: List<AddressEntity> = listOf()) {
        val hasHomeAddress = addresses.any{
            it.isMailingAddress()
        }
    }

    /**
     * Assigning this always rebuilds addressListState, so every profile change also reaches
     * addressState observers. A null profile publishes an empty list.
     */
    @VisibleForTesting
    public var customerProfile: ExpandedCustomerProfileEntity? = null
        set(value) {
            field = value

            // copy keeps any other AddressState fields and swaps in the new list, which rebuilds
            // hasHomeAddress.
            addressListState = if(value != null) {
                addressListState.copy(populateAddressesForAddressBookFlow(value))
            } else {
                addressListState.copy(emptyList())
            }
        }

    /**
     * When null, addressSelected posts the address at once without a modality lookup.
     */
    public var modalityType: ModalityType? = null

    /**
     * Every assignment is posted to the addresses LiveData. postValue delivers on the main thread,
     * so observers see it a little later and only the latest of several quick posts.
     */
    @VisibleForTesting
    public var addressListState: AddressState = AddressState()
        set(value) {
            field = value
            addresses.postValue(value)
        }
    public var actionType = AddressBookActivity.AddressAction.VIEW

    /**
     * The private mutable sources below are exposed read-only through the public LiveData fields
     * that follow.
     */
    private val addresses = MutableLiveData<AddressState>()
    private val navigation = SingleLiveEvent<AddressBookView>()
    private val progressDialogEvent = MutableLiveData<String>()
    private val saveResult = SingleLiveEvent<SaveResult>()
    private val addressSelectedValidation = SingleLiveEvent<Address>()
    private val validateAddressResponse = SingleLiveEvent<AddressValidationData>()
    private val showBackPressedDialog = SingleLiveEvent<Boolean>()

    private val addressSelected = MutableLiveData<AddressSelectedResult>()
    public val navigationEvents: LiveData<AddressBookView> = navigation
    public val addressState: LiveData<AddressState> = addresses
    public val progressDialogLiveData: LiveData<String>
        get() = progressDialogEvent
    public val saveResultEvents: LiveData<SaveResult> = saveResult
    public val validateAddressEvents: LiveData<AddressValidationData> = validateAddressResponse
    public val showBackDialog: LiveData<Boolean> = showBackPressedDialog
    public val addressSelectedResult: LiveData<AddressSelectedResult> = addressSelected
    public val addressSelectedValidationResult: LiveData<Address> = addressSelectedValidation

    /**
     * Reacts only to SaveResult.Success; failures are left to the UI. It marks the welcome screen
     * seen before navigating, so after the first saved address navigateToDefaultView picks
     * AddressListView instead of WelcomeView. If the list is still empty, the welcome screen stays
     * pending.
     */
    private val saveResultObserver = Observer<SaveResult> {
        if (it == SaveResult.Success) {
            if (addressBookPreferences.shouldShowAddressBookWelcomeScreen()) {
                if (addressListState.addresses.isNotEmpty()) {
                    onAddressBookWelcomeSeen()
                }
            }
            navigateToDefaultView()
        }
    }

    /**
     * This block must stay after the field declarations. The customerProfile setter posts through
     * addresses, which would still be unassigned if the setter ran earlier in construction.
     */
    init {
        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it.
        saveResultEvents.observeForever(saveResultObserver)
        customerProfile = customerProfileRepository.getActiveProfile()
    }

    public fun getBannerDisplayText(): String = taltelinBanner.getDisplayText()

    /**
     * sortedByDescending on a Boolean puts true first and keeps the original order within each
     * group. For example, [delivery A, home B, delivery C] becomes [B, A, C].
     */
    private fun populateAddressesForAddressBookFlow(customerProfile: ExpandedCustomerProfileEntity): List<AddressEntity> {
        return customerProfile.addresses.sortedByDescending { it.isMailingAddress() }
    }

    override fun onCleared() {
        super.onCleared()
        // saveResult and saveResultEvents are the same object, so this removes the observer added
        // in init.
        saveResult.removeObserver(saveResultObserver)
    }

    /**
     * Navigates to the default view - welcome view if it should still be shown, or the address list otherwise.
     */
    public fun navigateToDefaultView(){
        if (addressBookPreferences.shouldShowAddressBookWelcomeScreen()) {
            navigation.postValue(AddressBookView.WelcomeView)
        } else {
            navigation.postValue(AddressBookView.AddressListView)
        }
    }

    public fun addAddress() {
        navigation.postValue(AddressBookView.AddAddressView)
    }

    public fun editAddress(address: Address) {
        navigation.postValue(AddressBookView.EditAddressView(address))
    }

    /**
     * A null or empty addressId marks a new address, which is added. Any other id updates the
     * existing record. The loading message is posted first so the dialog shows while the request
     * runs.
     */
    public fun addOrEditAddress(address: Address, loadingMessage: String, errorMessage: String) {
        progressDialogEvent.postValue(loadingMessage)
        if (address.addressId.isNullOrEmpty()) {
            addNewAddress(address, errorMessage)
        } else {
            updateAddress(address, errorMessage)
        }
    }

    /**
     * Runs the update with the validation flag set. On success the saved address is posted to
     * addressSelectedValidationResult, and on service failure null is posted there. SaveResult is
     * used only when no email is available.
     */
    public fun updateAddressFromValidatedModalityOption(
        address: Address,
        loadingMessage: String,
        errorMessage: String,
    ) {
        progressDialogEvent.postValue(loadingMessage)
        updateAddress(address, errorMessage, true)
    }

    public fun deleteExistingAddress( address: Address, loaderMessage: String, message: String) {
        progressDialogEvent.postValue(loaderMessage)
        deleteAddress(address, message)
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel. Observers get the full
     * validation data only when the service reports a correction. A null result, or one without a
     * correction, posts null, which tells the UI there is nothing to offer.
     */
    public fun validateAddress(address: Address, loaderMessage: String) {
        viewModelScope.launch  {
            progressDialogEvent.postValue(loaderMessage)
            val addressContract =
                buildAddressContract(
                    address
                )

            val result = addressValidationService.validateAddress(addressContract)
            progressDialogEvent.postValue(null)

            result?.let {
                if (it.addressValidationData.corrected) {
                    validateAddressResponse.postValue(it)
                } else {
                    validateAddressResponse.postValue(null)
                }
            } ?: validateAddressResponse.postValue(null)
        }
    }

    /**
     * Suggests HOME until the profile holds a HOME address, and DELIVERY after that. With no
     * profile loaded there is no HOME address, so it returns HOME.
     */
    fun getDefaultAddressType() : Address.Type {
        val customerProfile = customerProfile
        val homeAddress = customerProfile?.addresses?.firstOrNull { it.resolvedAddressType == Address.Type.HOME }
        return if (homeAddress == null) {
            Address.Type.HOME
        } else {
            Address.Type.DELIVERY
        }
    }

    public fun setShowBackPressedDialog(showBackDialog: Boolean) {
        // Uses setValue rather than postValue, so it must be called on the main thread, where
        // observers see it synchronously.
        showBackPressedDialog.value = showBackDialog
    }

    /**
     * Refetches the profile from the service, then reads it back from the repository. Only a
     * successful fetch reassigns customerProfile, but both branches post the same outcome and hide
     * the dialog. A null updatedAddress signals a plain save (SaveResult.Success, which triggers
     * saveResultObserver). A non-null one is echoed to addressSelectedValidationResult.
     */
    private fun resetCustomerProfileOnAddressUpdate(updatedAddress: Address? = null) {
        viewModelScope.launch {
            val result = customerProfileService.getCustomerProfile()
            if (result is CustomerProfileService.GetCustomerProfileResult.Success) {
                customerProfile = customerProfileRepository.getActiveProfile()
                if (updatedAddress == null) {
                    saveResult.postValue(SaveResult.Success)
                } else {
                    addressSelectedValidation.postValue(updatedAddress)
                }
                progressDialogEvent.postValue(null)
            } else {
                if (updatedAddress == null) {
                    saveResult.postValue(SaveResult.Success)
                } else {
                    addressSelectedValidation.postValue(updatedAddress)
                }
                progressDialogEvent.postValue(null)
            }
        }
    }

    private fun deleteAddress(address: Address, message: String) {
        // Every service call here is keyed by the profile's email. Without a loaded profile or
        // email, a Failure is posted and no request is made.
        val emailAddress = customerProfile?.emailAddress
        if (emailAddress != null) {
            addressService.deleteAddress(
                emailAddress,
                address,
                object : AddressService.AddressCallback {
                    override fun onResults(result: AddressService.AddressResult) {
                        if (result is AddressService.AddressResult.Success) {
                            resetCustomerProfileOnAddressUpdate()
                        }else if(result is AddressService.AddressResult.Failure) {
                            // The failure is surfaced to the UI and to analytics with the same
                            // message, endpoint and response code, and then the dialog is hidden.
                            saveResult.postValue(SaveResult.Failure(message, result.endpoint, result.responseCode))
                            sendCustomerFacingErrorAnalytics(message, result.endpoint, result.responseCode)
                            progressDialogEvent.postValue(null)
                        }
                    }
                }
            )
        } else {
            saveResult.postValue(SaveResult.Failure(message))
            sendCustomerFacingErrorAnalytics(message)
        }
    }

    private fun addNewAddress(newAddress: Address, errorMessage: String) {
        val emailAddress = customerProfile?.emailAddress
        if (emailAddress != null) {
            addressService.addNewAddress(
                emailAddress,
                newAddress,
                object : AddressService.AddressCallback {
                    override fun onResults(result: AddressService.AddressResult) {
                        if (result is AddressService.AddressResult.Success) {
                            resetCustomerProfileOnAddressUpdate()
                        }else if(result is AddressService.AddressResult.Failure) {
                            saveResult.postValue(SaveResult.Failure(errorMessage, result.endpoint, result.responseCode))
                            sendCustomerFacingErrorAnalytics(errorMessage, result.endpoint, result.responseCode)
                            progressDialogEvent.postValue(null)
                        }
                    }
                }
            )
        } else {
            saveResult.postValue(SaveResult.Failure(errorMessage))
            sendCustomerFacingErrorAnalytics(errorMessage)
        }
    }

    /**
     * fromAddressSelectedValidation routes the outcome. When false, results go through saveResult.
     * When true, success posts the updated address and service failure posts null to
     * addressSelectedValidation. Analytics are sent on every failure path either way.
     */
    internal fun updateAddress(
        address: Address,
        errorMessage: String,
        fromAddressSelectedValidation: Boolean = false,
    ) {
        val emailAddress = customerProfile?.emailAddress
        if (emailAddress != null) {
            addressService.updateAddress(
                emailAddress,
                address,
                object : AddressService.AddressCallback {
                    override fun onResults(result: AddressService.AddressResult) {
                        if (result is AddressService.AddressResult.Success) {
                            if (fromAddressSelectedValidation) {
                                resetCustomerProfileOnAddressUpdate(address)
                            } else {
                                resetCustomerProfileOnAddressUpdate()
                            }
                        } else if(result is AddressService.AddressResult.Failure) {
                            if (fromAddressSelectedValidation) {
                                addressSelectedValidation.postValue(null)
                            } else {
                                saveResult.postValue(SaveResult.Failure(errorMessage, result.endpoint, result.responseCode))
                            }
                            sendCustomerFacingErrorAnalytics(errorMessage, result.endpoint, result.responseCode)
                            progressDialogEvent.postValue(null)
                        }
                    }
                }
            )
        } else {
            saveResult.postValue(SaveResult.Failure(errorMessage))
            sendCustomerFacingErrorAnalytics(errorMessage)
        }
    }

    private fun buildAddressContract(address: Address) = AddressContract(
        addressLines = if (address.addressLine2.isNullOrEmpty()) {
            listOf(
                address.streetAddress
            )
        } else {
            listOf(
                address.streetAddress,
                address.addressLine2
            )
        },
        cityTown = address.city,
        postalCode = address.postalCode,
        stateProvince = address.state,
        countryCode = address.countryCode
    )

    public fun onAddressBookWelcomeSeen() {
        addressBookPreferences.markAddressBookWelcomeScreenSeen()
    }

    public fun hideProgressDialog() {
        progressDialogEvent.postValue(null)
    }

    /**
     * With a modalityType, the lookup runs in a coroutine and its result is posted by
     * addressSelectedWithModality. Without one, only the address is posted.
     */
    public fun addressSelected(address: Address, loaderMessage: String) {
        progressDialogEvent.postValue(loaderMessage)
        modalityType?.let { modalityType ->
            viewModelScope.launch {
                addressSelectedWithModality(modalityType, this@AddressBookViewModel, address)
            }
            progressDialogEvent.postValue(null)
        } ?: run {
            addressSelected.postValue(AddressSelectedResult(address = address))
            progressDialogEvent.postValue(null)
        }
    }

    /**
     * Returns null when the country is unknown, true for "CA", and false for any other code.
     */
    fun isInputTypeVariationPostalAddress(country: String?): Boolean? {
        // CA postal code is always Postal Address
        return country?.let { it == "CA" }
    }

    /**
     * Merges a validation correction into the saved address. The location fields come from the
     * correction, while the label, notes, contact details, type, update date and id come from the
     * original, so the record is still updated rather than added. Arguments are positional, so
     * their order must match Address's constructor.
     */
    private fun correctedAddress(
        originalAddress: Address,
        correctedModalityAddress: ModalityAddress,
        correctedModalityLocation: Location?
    ): Address {
        // Corrected coordinates are stored as strings, and the original location is kept when the
        // correction has none.
        val location = if (correctedModalityLocation != null) {
            GpsCoordinates(
                correctedModalityLocation.lat.toString(),
                correctedModalityLocation.lng.toString()
            )
        } else {
            originalAddress.location
        }
        return Address(
            correctedModalityAddress.firstAddressLine,
            correctedModalityAddress.secondAddressLine,
            correctedModalityAddress.county,
            correctedModalityAddress.cityTown,
            correctedModalityAddress.stateProvince,
            correctedModalityAddress.postalCode,
            correctedModalityAddress.countryCode,
            originalAddress.label,
            originalAddress.notes,
            originalAddress.firstName,
            originalAddress.lastName,
            originalAddress.phoneNumber,
            location,
            originalAddress.addressType,
            originalAddress.dateAddressUpdated,
            originalAddress.addressId
        )
    }

    /**
     * What addressSelectedResult delivers. modality is set only on the options path.
     * addressInvalid and correctedAddress are set only when the options lookup reported a
     * validation failure.
     */
    public data class AddressSelectedResult(
        val address: Address,
        val modality: Modality? = null,
        val addressInvalid: Boolean = false,
        val correctedAddress: Address? = null,
    )

    /**
     * The count comes from the last value posted to addressState and is 0 if nothing has been
     * posted yet.
     */
    public fun sendUpdatePreferencesAddressAnalytics() {
        bannerAnalytics.sendScenario {
            UpdatePreferencesScenario(
                AnalyticsPageName.Account.AddressesWithAddressSaved,
                UpdatePreferencesComponent.AccountSummary,
                AnalyticsObject.AccountSection.AddressBook(addressState.value?.addresses?.size ?: 0)
            )
        }
    }

    fun sendCustomerFacingErrorAnalytics(message: String, endPoint: String? = null, responseCode: Int? = null) {
        bannerAnalytics.sendScenario {
            customerFacingErrorScenario(message, endPoint, responseCode)
        }
    }

    fun sendAcceptChangesScenario(analyticsPageName: AnalyticsPageName) {
        bannerAnalytics.sendScenario {
            acceptChangesScenario(
                analyticsPageName
            )
        }
    }

    fun sendDisplayAlertScenario(analyticsPageName: AnalyticsPageName, title: String) {
        bannerAnalytics.sendScenario {
            displayAlertScenario(
                analyticsPageName = analyticsPageName,
                title = title
            )
        }
    }

    /**
     * Looks the selected address up for [modalityType] and posts what was found: the address is
     * invalid (with the validation service's correction, when it has one), or the modality the
     * address now has, or no modality.
     */
    private suspend fun addressSelectedWithModality(modalityType: ModalityType, viewModel: AddressBookViewModel, address: Address) {
        // The branches cover, in order, a validation failure, options received, and any other
        // result, which yields the address alone.
        val result = when (val options = lafServiceManager.getModalityOptionsByStoreAddress(address, modalityType)) {
            is ModalityOptionsResult.AddressValidationFailure -> {
                // The fallback validation is kept only when the service marked it as corrected.
                // Otherwise correctedAddress stays null while addressInvalid is still true.
                val validated = addressValidationService.validateAddress(viewModel.buildAddressContract(address))
                    ?.addressValidationData?.takeIf { it.corrected }
                val correctedContract = validated?.address
                AddressSelectedResult(
                    address = address,
                    addressInvalid = true,
                    correctedAddress = correctedContract?.let {
                        correctedAddress(
                            address,
                            ModalityAddress(
                                addressLines = it.addressLines, cityTown = it.cityTown, postalCode = it.postalCode,
                                stateProvince = it.stateProvince, countryCode = it.countryCode, county = it.county
                            ),
                            validated?.location
                        )
                    }
                )
            }
            is ModalityOptionsResult.OptionsResponseContract -> {
                // Delivery and ship have a single modality each. For pickup and in-store, only the
                // first listed option is used.
                val contract = options.responseContract.let {
                    when (modalityType) {
                        ModalityType.DELIVERY -> it.deliveryModality
                        ModalityType.SHIP -> it.shipModality
                        ModalityType.PICKUP -> it.pickupModalities?.firstOrNull()
                        ModalityType.IN_STORE -> it.inStoreModalities?.firstOrNull()
                    }
                }
                // Sets the chosen option as active, then takes the first returned modality that is
                // active and of the requested type. modality is null if no contract exists, the
                // result is not Modalities, or nothing matches.
                val modality = contract?.let { lafServiceManager.setActiveModality(it) as? ModalityResult.Modalities }
                    ?.modalities?.firstOrNull { it.isActiveModality && it.modalityType == modalityType }
                AddressSelectedResult(address = address, modality = modality)
            }
            else -> AddressSelectedResult(address = address)
        }
        addressSelected.postValue(result)
    }

    public companion object {
        /**
         * An address counts as the mailing address exactly when its resolved type is HOME. This
         * drives both the list sort order and hasHomeAddress.
         */
        public fun AddressEntity.isMailingAddress() : Boolean = resolvedAddressType == Address.Type.HOME
    }
}
