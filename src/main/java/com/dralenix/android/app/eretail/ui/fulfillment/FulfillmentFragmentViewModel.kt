package com.dralenix.android.app.eretail.ui.fulfillment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import kotlinx.coroutines.launch

class FulfillmentFragmentViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    init {
        // On a forced refresh, slots reload with loading shown and the selection is copied from
        // the repo at once, before the reload completes.
        onForceRefresh = {
            getSlots()
            selectedSlot = mRepo.selectedSlot
            selectedDeliveryAddress = mRepo.deliveryAddress
        }
        getSlots(true)
    }

    var selectedDeliveryAddress: LocationAddress? by mutableStateOf(null)
    private set
    var selectedSlot: FulfillmentSlot? by mutableStateOf(null)
        private set

    /**
     * On failure the error state offers a retry that reloads with loading shown, whatever
     * showLoading was here.
     */
    fun getSlots(showLoading: Boolean = true) {
        state.setLoadingState(showLoading)
        viewModelScope.launch {
            getSlots {
                if (it.isSuccessful) {
                    // The repo selection is copied into Compose state before loading is cleared,
                    // so the screen never shows stale values without a spinner.
                    syncSlotsWithRepo()
                    state.setLoadingState(false)
                } else {
                    state.setLoadingMessageError(
                        R.string.loading_get_slots_failed,
                        it.parsedError,
                        onClick = { getSlots() })
                }
                // Signal through the repository that the user should be prompted to update the app
                if (it.parsedError?.errorCode == 412) {
                    // Only error code 412 raises the flag; nothing here resets it.
                    mRepo.shouldPromptUpdate.value = true
                }
            }
        }
    }

    /**
     * Retrieve data needed for the composable from the Repository and load it into ViewModel variables.
     */
    fun syncSlotsWithRepo() {
        selectedSlot = mRepo.selectedSlot
        selectedDeliveryAddress = mRepo.deliveryAddress
    }

    fun fulfillmentCreateSession() {
        createSession(false) {
            // A null or failed result leaves the loading state unchanged.
            if (it?.isSuccessful == true) {
                postLoadingState(101)
            }
        }
    }

    /**
     * Combines the pick-up address with the repository's address holder.
     */
    fun getCombinedAddress(): LocationItem? {
        // Null when pickUpAddress is null.
        return pickUpAddress?.combine(mRepo.addressHolder)
    }

    /**
     * Check if the repository is missing the selected slot or the delivery address.
     *
     * @return if getSlots method needs to be called.
     */
    private fun needsSlotData(): Boolean {
        return mRepo.selectedSlot == null || mRepo.deliveryAddress == null
    }


    /**
     * Reloads the slots when the selected slot has expired or slot data is missing,
     * unless a forced refresh has taken place.
     */
    fun checkIfShouldLoadSlots() {
        // A forced refresh already reloads slots through the handler set in init.
        if (super.checkIfForceRefresh()) {
            return
        }

        // A missing or unparseable slot time maps to 0, which is always in the past, so it
        // triggers a silent reload.
        val slotTime = parseDateStringAsDate(mSelectedSlot?.fulfillmentSlotTime)?.time ?: 0L
        if (slotTime < System.currentTimeMillis()) {
            // The selected slot has expired
            getSlots(showLoading = false)
        }
        // Both checks can pass, starting two reloads: one silent, one with loading shown.
        if (needsSlotData()) {
            getSlots()
        }
    }
}
