/*
 * Shows checkout scheduling fees and resolves the customer's address with its modality. Fee
 * loading is driven by the delivery-info notifier: `initViewModel` registers
 * `deliveryInfoObserver`, which calls `getFeesNotified`. That posts fee states to `feesData` and
 * pushes the final fee or an error into `schedulingLiveData`. Address loading starts from
 * `getDataByModalityType`: the address comes from `lafServiceManager`, a SHIP address is first
 * checked with `addressValidationService`, and the result lands in `schedulingLiveData`'s address
 * state. `clickListCheckout.modalityType` is read afresh at each step. The observer must be
 * registered before notifier events arrive, and `onCleared` removes it.
 */
package com.taltelin.mobile.checkout.ui.schedule.feesandlocation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.addressbook.domain.AddressValidForModality
import com.taltelin.mobile.addressbook.service.AddressValidationService
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper
import com.taltelin.mobile.checkout.interactors.FeesManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.service.LAFServiceManager
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View model providing fee and address data for scheduling.
 *
 * @property clickListCheckout Checkout instance for getting state
 * @property schedulingLiveData Scheduling live data instance
 * @property feesManager An instance of [FeesManager]
 * @property lafServiceManager An instance of [LAFServiceManager]
 * @property addressValidationService An instance of [AddressValidationService]
 * @property schedulingAnalyticsManager An instance of [SchedulingAnalyticsManager]
 * @constructor Creates an injected view model instance
 */
class FeesAndLocationViewModel @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val schedulingLiveData: SchedulingLiveData,
    private val feesManager: FeesManager,
    private val lafServiceManager: LAFServiceManager,
    private val addressValidationService: AddressValidationService,
    private val schedulingAnalyticsManager: SchedulingAnalyticsManager
) : ViewModel() {

    /**
     * UI states for the fee section: `LoadingState` while fetching, then `FeeInfoWrapper` or
     * `ErrorState`, and `EmptyState` when delivery info is reported as not finished.
     */
    sealed class FeeInfoSealed {
        object LoadingState : FeeInfoSealed()
        object EmptyState : FeeInfoSealed()
        /**
         * Fee fields are filled once, at construction, from the response. If there are no fee
         * adjustments, all of them stay null.
         */
        data class FeeInfoWrapper(
            private val feesJsonWrapper: FeesJsonWrapper,
            private val modalityType: ModalityType
        ) : FeeInfoSealed() {

            var finalFee: Double? = null
            var originalFee: Double? = null
            var promoName: String? = null
            var promoDetail: String? = null

            init {
                // Only the first adjustment counts. For example, adjustments [A(final 4.99,
                // regular 9.99), B] give finalFee 4.99 and originalFee 9.99, and B is ignored.
                val feeAdjustment = feesJsonWrapper.feeAdjustments?.firstOrNull()
                feeAdjustment?.let {
                    finalFee = it.finalPrice
                    originalFee = it.regularPrice
                    promoName = it.promotion?.name
                }
            }
        }

        object ErrorState : FeeInfoSealed()
    }

    sealed class AddressWrapper {
        object Loading : AddressWrapper()
        object Error : AddressWrapper()
        data class Address(val address: AddressContract) : AddressWrapper()
    }

    /**
     * The mutable event stays private and is exposed through the cast below as read-only
     * `LiveData`, so views can observe it but not post.
     */
    private val feesLiveData = SingleLiveEvent<FeeInfoSealed>()
    internal val feesData = feesLiveData as LiveData<FeeInfoSealed>

    private val modalityTypeLiveData = SingleLiveEvent<ModalityType>()
    internal val modalityTypeData = modalityTypeLiveData as LiveData<ModalityType>

    /**
     * Unwraps each emission of `addressStateLD` into its `AddressState`. The mapping runs only
     * while `addressData` has active observers.
     */
    val addressData: LiveData<SchedulingLiveData.AddressState> = Transformations.map(
        schedulingLiveData.addressStateLD
    ) {
        it.addressStateLiveDataUpdate
    }

    /**
     * `observeForever` is not bound to a lifecycle, so this registration lasts until `onCleared`
     * removes it.
     */
    fun initViewModel() {
        schedulingLiveData
            .deliveryInfoSetNotifierLD
            .observeForever(deliveryInfoObserver)
    }

    /**
     * Posts the modality before the address load starts, so the UI can switch layout while the
     * address is still being fetched.
     */
    fun getDataByModalityType() {
        modalityTypeLiveData.postValue(clickListCheckout.modalityType)
        getLocation()
    }

    fun fireChangeAddressAnalytic() {
        schedulingAnalyticsManager.fireChangeAddressEvent()
    }

    fun fireIneligibleAddressAnalytic(message: String) {
        schedulingAnalyticsManager.fireIneligibleAddressAnalytic(message)
    }

    /**
     * `finished` false posts `EmptyState` and stops. For SHIP nothing is posted and no fees are
     * fetched. Otherwise the steps are `LoadingState`, then the fee request, then success or error
     * handling.
     */
    private fun getFeesNotified(finished: Boolean) {
        viewModelScope.launch {

            if (!finished) {
                feesLiveData.postValue(FeesAndLocationViewModel.FeeInfoSealed.EmptyState)
                return@launch
            }

            // Shipping skips the fee lookup entirely, so `feesLiveData` keeps whatever it last
            // held.
            if (clickListCheckout.modalityType == ModalityType.SHIP) return@launch

            feesLiveData.postValue(FeesAndLocationViewModel.FeeInfoSealed.LoadingState)

            // A null result is treated as a failed request.
            val feesJsonWrapper = feesManager.getFees()
            if (feesJsonWrapper != null) {
                handleSuccessFeeResponse(feesJsonWrapper)
            } else {
                handleErrorFeeResponse()
            }
        }
    }

    /**
     * Visible to tests so they can emit the notifier value straight into `getFeesNotified`.
     */
    @VisibleForTesting
    internal val deliveryInfoObserver: Observer<Boolean> =
        Observer { finished -> getFeesNotified(finished) }

    /**
     * Passes true to bypass the empty-state branch. The SHIP early return still applies.
     */
    fun retryFees() {
        getFeesNotified(true)
    }

    private fun handleSuccessFeeResponse(feesJsonWrapper: FeesJsonWrapper) {
        val feesInfoSealed = buildFeesInfoWrapper(feesJsonWrapper)
        feesLiveData.postValue(feesInfoSealed)

        // The DSP flag comes from the same first adjustment. A missing adjustment, fee or flag all
        // count as not enrolled.
        val dspEnrolled = feesJsonWrapper.feeAdjustments?.firstOrNull()?.fee?.dspEnrolled
        clickListCheckout.setDspCustomer(dspEnrolled == true)

        // The UI has already received the wrapper even when it has no fee. For example, a response
        // with no adjustments shows a wrapper with null prices while scheduling records a fee
        // error.
        val fees = feesInfoSealed.finalFee
        if (fees != null) {
            schedulingLiveData.setFeesValue(fees)
        } else {
            schedulingLiveData.setFeesError()
        }
    }

    /**
     * Marks the scheduling fee as failed before posting `ErrorState` to the UI.
     */
    private fun handleErrorFeeResponse() {
        schedulingLiveData.setFeesError()
        feesLiveData.postValue(FeesAndLocationViewModel.FeeInfoSealed.ErrorState)
    }

    private fun buildFeesInfoWrapper(feesJsonWrapper: FeesJsonWrapper) =
        FeesAndLocationViewModel.FeeInfoSealed.FeeInfoWrapper(
            feesJsonWrapper,
            clickListCheckout.modalityType
        )

    /**
     * Sets the modality information in [ClickListCheckout]
     */
    private fun updateCheckoutModality(caasModalityContracts: Modality?) {
        clickListCheckout.setCheckoutModality(caasModalityContracts)
    }

    fun getLocation() {
        getAddressWithModality()
    }

    /**
     * A null address does nothing. For SHIP, the stored location is cleared before the
     * asynchronous eligibility check, so no earlier location survives it. Other modalities update
     * at once, with no correction.
     */
    fun validateAddress(address: Address?, modality: Modality?) {
        buildAddressContract(address)?.let { addressContract ->
            if (clickListCheckout.modalityType == ModalityType.SHIP) {
                schedulingLiveData.clearLocation()
                checkShippingEligibility(addressContract, modality)
            } else {
                updateAddress(addressContract, modality, corrected = false)
            }
        }
    }

    /**
     * Updates the AddressState with Address (optional) and Modality (optional). With both present,
     * the modality is stored and the state becomes `WaitForEligibility` for delivery or
     * `AddressEligible` otherwise. With an address but no modality the state becomes
     * `AddressIneligible`, and without an address it becomes `AddressUnvalidated`.
     */
    private fun updateAddress(
        address: AddressContract?,
        modality: Modality?,
        corrected: Boolean
    ) {
        // Only a full address-plus-modality pair is stored into checkout. Delivery then waits for
        // a separate eligibility step, while pickup-type modalities are eligible straight away.
        if (address != null && modality != null) {
            updateCheckoutModality(modality)

            if (clickListCheckout.modalityType == ModalityType.DELIVERY) {
                schedulingLiveData.postAddressState(
                    SchedulingLiveData.AddressState.WaitForEligibility(address)
                )
            } else {
                schedulingLiveData.postAddressState(
                    SchedulingLiveData.AddressState.AddressEligible(address, corrected)
                )
            }
        } else if (address != null && modality == null) {
            schedulingLiveData.postAddressState(
                SchedulingLiveData.AddressState.AddressIneligible(address)
            )
        } else {
            schedulingLiveData.postAddressState(AddressState.AddressUnvalidated)
        }
    }

    /**
     * Posts `Loading` before the network call. The response is handled in the same coroutine once
     * the validation call completes.
     */
    private fun checkShippingEligibility(checkoutAddress: AddressContract, modality: Modality?) {
        viewModelScope.launch {
            schedulingLiveData.postAddressState(AddressState.Loading)
            val activeModalityType = clickListCheckout.modalityType
            val addressEligibilityResponse = addressValidationService
                .validateAddressForActiveModality(checkoutAddress, activeModalityType)
            handleShippingEligibilityResponse(addressEligibilityResponse, modality, checkoutAddress)
        }
    }

    /**
     * Handles the shipping eligibility response. An eligible address updates the location and the
     * address state, an ineligible one posts [AddressState.AddressIneligible], and a missing
     * response posts [AddressState.Error].
     *
     * @param addressEligibilityResponse API response.
     * @param modality Modality to store when the address is eligible.
     * @param checkoutAddress Address reported as ineligible when the response is not eligible.
     */
    private fun handleShippingEligibilityResponse(
        addressEligibilityResponse: AddressValidForModality?,
        modality: Modality?,
        checkoutAddress: AddressContract
    ) {
        // A null response falls through the elvis to `onEligibilityError`.
        addressEligibilityResponse?.let {
            if (addressEligibilityResponse.isEligible()) {
                schedulingAnalyticsManager.fireVerifyAddressAnalytic(null, true)
                // The location is set before the address state. The address posted is the one the
                // service returned, which may be corrected, and the service's `corrected` flag
                // goes with it.
                schedulingLiveData.setLocation(
                    addressEligibilityResponse.locationData.location
                )
                updateAddress(
                    addressEligibilityResponse.locationData.address,
                    modality,
                    addressEligibilityResponse.corrected
                )
            } else {
                schedulingLiveData.postAddressState(
                    SchedulingLiveData.AddressState.AddressIneligible(checkoutAddress)
                )
            }
        } ?: onEligibilityError()
    }

    private fun onEligibilityError() {
        schedulingLiveData.postAddressState(AddressState.Error)
    }

    /**
     * Calls getAddressWithModalityOptions to get the address and its associated modality for the
     * active modality type, builds an [AddressContract] from it and updates [AddressState].
     */
    private fun getAddressWithModality() {
        // Fetches the saved address and modality pair for the current modality type. A missing
        // pair, or an address without lines, ends in `HasNoAddress`.
        viewModelScope.launch {
            val activeModalityType = clickListCheckout.modalityType
            val addressWithModalityOptions = lafServiceManager
                .getAddressWithModalityOptions(activeModalityType)
            val address = buildAddressContractFromModalityAddress(
                addressWithModalityOptions?.first
            )
            val modality = addressWithModalityOptions?.second

            address?.let {
                // For SHIP, `checkShippingEligibility` posts `Loading` again and launches a nested
                // coroutine, so the final state arrives after this one ends.
                schedulingLiveData.postAddressState(AddressState.Loading)
                if (clickListCheckout.modalityType == ModalityType.SHIP) {
                    checkShippingEligibility(it, modality)
                } else {
                    updateAddress(it, modality, corrected = false)
                }
            } ?: schedulingLiveData.postAddressState(AddressState.HasNoAddress)
        }
    }

    /**
     * The second address line goes first, and null or blank entries are dropped. For example,
     * addressLine2 null with street "1 Main" gives lines ["1 Main"].
     */
    private fun buildAddressContract(address: Address?): AddressContract? = if (address == null) {
        null
    } else {
        AddressContract(
            listOf(address.addressLine2, address.streetAddress).filter { !it.isNullOrBlank() },
            address.city,
            address.postalCode,
            address.state,
            address.countryCode
        )
    }

    private fun buildAddressContractFromModalityAddress(
        address: com.taltelin.mobile.modality.domain.Address?
    ): AddressContract? {
        // Returns null when `addressLines` is empty, even if other fields are set. Missing city,
        // postal code, state or country become empty strings.
        if (address == null || address.addressLines.isNullOrEmpty()) {
            return null
        }

        return AddressContract(
            listOf(address.secondAddressLine, address.firstAddressLine).filter { it.isNotBlank() },
            address.cityTown ?: "",
            address.postalCode ?: "",
            address.stateProvince ?: "",
            address.countryCode ?: ""
        )
    }

    /**
     * Removes the forever observer so `schedulingLiveData` stops holding this view model after it
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        schedulingLiveData
            .deliveryInfoSetNotifierLD
            .removeObserver(deliveryInfoObserver)
    }
}
