/*
 * Backs a date and time slot picker for fulfillment, either for the current session or, when
 * mForPreviousOrder is set, for an existing order. getSlots loads slots from the cached
 * fulfillmentSlots unless forced; for an order it drops slots that any product conflicts with and
 * keeps the result in mOrderSlotsModule. The derived properties slots, days and selectedDaySlots
 * read that state, and selectDay fills mSlotTimes and switches mViewState. updateFulfillmentInfo
 * either updates the session or sends an order fulfillment update. For an order it then reloads
 * the order details until they show the chosen slot, and then posts slotUpdatedEvent.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.date_time

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Time Fragment View Model
 *
 * Encapsulates business logic
 *
 */
class DateTimeFragmentViewModel(viewModelDependencies: ViewModelDependencies) :
        EcommViewModel(viewModelDependencies) {

    /**
     * Conflict-filtered slots for an existing order; when set, orderFulfillment prefers them over
     * the shared fulfillmentSlots.
     */
    internal var mOrderSlotsModule : FulfillmentSlotsModule? = null
    /**
     * Posts Event(1) once a slot change is confirmed, on both the session path and the order path.
     */
    private val _slotUpdatedEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    internal val _parseError: MutableLiveData<Event<ERetailErrorResponseContainer?>> = MutableLiveData()
    /**
     * Slots of the day picked in selectDay; stays null until then, so selectedDaySlots is empty
     * and selectedDayTitle gets a null date string.
     */
    var mSlotTimes : ArrayList<FulfillmentSlot>? = null
    var mForPreviousOrder: OrderDetailsModule? = null
    // Compose state, so the Compose screen redraws on every assignment, the same value included
    // (its host reapplies the state once slots arrive).
    var mViewState: Int by mutableStateOf(222, neverEqualPolicy())

    val orderFulfillment get() = mOrderSlotsModule ?: fulfillmentSlots.value
    /**
     * For an existing order, that order's current fulfillment wins over the session's
     * mSelectedSlot.
     */
    val selectedSlot get() = mForPreviousOrder?.getOrderFulfillment() ?: mSelectedSlot
    /**
     * Pickup or delivery comes from the order when there is one, otherwise from the session; slots
     * filters on this flag.
     */
    val timeIsPickup get() = mForPreviousOrder?.getOrderFulfillment()?.isPickup ?: sessionIsPickup
    val isPickup get() = timeIsPickup
    /** The slots of the fulfillment type being picked. */
    val slots get() = orderFulfillment?.fulfillmentSlots?.filter { if (timeIsPickup) it.isPickup else it.isDelivery }.orEmpty()
    /** The first slot of each day, in list order. */
    val days get() = slots.distinctBy { it.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay() }
    val selectedDaySlots get() = mSlotTimes.orEmpty()
    val selectedDayTitle get() = parseDateStringAsDate(mSlotTimes?.firstOrNull()?.fulfillmentSlotTime).getMonthDay()

    val slotUpdatedEvent: LiveData<Event<Int>> = _slotUpdatedEvent
    val parseError: LiveData<Event<ERetailErrorResponseContainer?>> = _parseError


    /**
     * With forceFetch false and a non-empty cache, the callback runs at once with no loading
     * state; otherwise state 100 is posted and slots are fetched for the order's location id,
     * which is null when there is no order.
     */
    fun getSlots (forceFetch : Boolean = false, callback : (FulfillmentSlotsModule) -> Unit) {

        if (!forceFetch && fulfillmentSlots.value?.fulfillmentSlots?.isNotEmpty() == true) {
            // The isNotEmpty check returning true implies the value is non-null, so this cast
            // holds.
            callback(fulfillmentSlots.value as FulfillmentSlotsModule)
        } else {
            postLoadingState(100)
            viewModelScope.launch {
                getSlots(mForPreviousOrder?.fulfillments?.getLocationId(), fun(response: ERetailResponse<FulfillmentSlotsModule>) {
                    if (response.isSuccessful) {
                        if (mForPreviousOrder != null) {

                            // Keep only the slots that none of the order's products conflicts with
                            mOrderSlotsModule = response.body()
                            // A slot is kept when no product's isConflicted returns non-zero; for
                            // example codes 0 and 0 keep it, while 0 and 2 drop it. The != false
                            // test also keeps every slot when products is null.
                            mOrderSlotsModule?.fulfillmentSlots = response.body().fulfillmentSlots
                                .filter {
                                    mForPreviousOrder?.products?.none { prod ->
                                        prod.isConflicted(
                                            it,
                                            it.getCurrentFulfillment(mRepo)
                                        ) != 0
                                    } != false
                                }.toTypedArray()

                        }

                        // The callback runs only on success; a failed response posts state 219
                        // with the parsed error and never calls back.
                        callback(response.body())
                    }
                    else {
                        postLoadingState(219, response.parsedError)
                    }
                })
            }
        }
    }

    /** Keeps the slots of [slot]'s day and shows the times. */
    fun selectDay(slot: FulfillmentSlot) {
        // Days are matched by their month-day value, so every slot sharing a day's month and day
        // lands in the same list, whatever its time.
        val monthDay = slot.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay()
        mSlotTimes = ArrayList(slots.filter { it.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay() == monthDay })
        // State 223 switches the screen from the day list to the times of the chosen day.
        mViewState = 223
    }

    /**
     * On the session path, selectedOrderFulfillmentType and pickUpAddress.locationId are
     * force-unwrapped, so a null in either throws. The address sent is the pickup location's
     * address for pickup, otherwise the delivery address.
     */
    fun updateFulfillmentInfo (slot: FulfillmentSlot) {
        postLoadingState(100)

        if (mForPreviousOrder == null ) {
            updateFulfillmentInfoMaster(
                sessionLiveData.value?.selectedOrderFulfillmentType!!,
                if (sessionIsPickup) pickUpAddress?.locationAddress else deliveryAddress,
                slot,
                pickUpAddress?.locationId!!,
                pickUpAddress?.locationName ?: "",
                0,
                fun(response: ERetailResponse<SessionModule>) {
                    // Update Time values
                    if (response.isSuccessful) {
                        // On success the event is posted before the screens refresh; on failure,
                        // state 131 is posted without the error body.
                        _slotUpdatedEvent.postValue(Event(1))
                        refreshScreens()
                    }
                    else {
                        postLoadingState(131)
                    }
                })
        } else {
            // An existing order skips the session update and is changed directly on the order.
            onConflictsPassed(slot)
        }
    }

    private fun onConflictsPassed (slot: FulfillmentSlot) {
        val fulfillment = mForPreviousOrder?.fulfillments
        // Delivery, in-person and shipment configs are rebuilt with copy(), while the in-store
        // config is passed as is; a missing type falls back to "pickup".
        val updatedData = Fulfillment(
            fulfillment?.fulfillmentDeliveryConfig?.copy(),
            fulfillment?.fulfillmentInPersonConfig?.copy(),
            fulfillment?.fulfillmentShipmentConfig?.copy(),
            fulfillment?.fulfillmentInStoreConfig,
            fulfillment?.fulfillmentType ?: "pickup"
        ).apply {
            // The slot time and id go into the delivery config for delivery, otherwise into the
            // in-person config; if that config is null, nothing is written.
            if (isDelivery) {
                fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime = slot.fulfillmentSlotTime
                fulfillmentDeliveryConfig?.requestedSlotId = slot.fulfillmentSlotId
            } else {
                fulfillmentInPersonConfig?.requestedSlotFulfillmentTime = slot.fulfillmentSlotTime
                fulfillmentInPersonConfig?.requestedSlotId = slot.fulfillmentSlotId
            }
        }

        viewModelScope.launch {
            // orderId is force-unwrapped, so this throws if mForPreviousOrder was cleared.
            val response = (mCaller as ERetailCallerMaster).updateOrderFulfillment(
                mForPreviousOrder?.orderId!!,
                updatedData,
                emptyArray(),
                null
            )

            // Results are handled on the main dispatcher because they touch the repository, show a
            // toast and start further requests.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // On success the slot is stored in the repository, screen 5 is refreshed and a
                    // toast is shown; the order is then reloaded to confirm the change.
                    mRepo.selectedSlot = slot
                    mRepo.refreshScreen(mutableSetOf(5))
                    toast(R.string.time_picker_toast_order_updated)
                    getOrderSummary(slot)
                } else if (response.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    val error = response.parsedError
                    // An order update failure posts 166, otherwise 131; in both cases the same
                    // error also goes out through parseError.
                    val stateResp = if (mForPreviousOrder != null)
                        166
                    else
                        131
                    postLoadingState(stateResp, error)
                    _parseError.postValue(Event(error))
                }
            }

        }
    }

    /**
     * Posts state 100, fetches the order details and passes them to checkUpdated; auth errors go
     * to onAuthError, and other failures post 150.
     */
    private fun getOrderSummary(slot: FulfillmentSlot) {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.getOrderDetails(mForPreviousOrder?.orderId!!)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    checkUpdated(response.body(), slot)
                } else if (response.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    val error = response.parsedError
                    postLoadingState(150, error)
                }
            }

        }
    }

    // Re-fetches the order summary until it reports the requested slot
    private fun checkUpdated(details: OrderDetailsModule, slot: FulfillmentSlot) {
        // Slot ids are compared; on a mismatch the details are fetched again, and this cycle
        // repeats until the ids match or a request fails.
        if ( details.getOrderFulfillment().fulfillmentSlotId == slot.fulfillmentSlotId ) {
            _slotUpdatedEvent.postValue(Event(1))
        } else {
            getOrderSummary(slot)
        }
    }

}
