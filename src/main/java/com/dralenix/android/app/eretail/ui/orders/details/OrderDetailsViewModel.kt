package com.dralenix.android.app.eretail.ui.orders.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.presentation.checkout.CustomTipConfig
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailsViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    class SuccessSnackbarData(val total: Int, val totalUpdated: Boolean)

    var mOrderId: String? = null
    var mOld: OrderDetailsModule? = null
    var mTotalUpdated = false
    var mIsInStoreOrder = false

    private val _snackBarEvent = MutableLiveData<Event<SuccessSnackbarData>>()
    val snackBarEvent: LiveData<Event<SuccessSnackbarData>> = _snackBarEvent

    private val _inStoreLiveData = MutableLiveData<InStoreOrderDetailsModule>()
    val inStoreLiveData: LiveData<InStoreOrderDetailsModule> = _inStoreLiveData

    private val _parseError = MutableLiveData<Event<ERetailErrorResponseContainer?>>()
    val parseError: LiveData<Event<ERetailErrorResponseContainer?>> = _parseError

    private val _orderSummaryLiveData = MutableLiveData<OrderDetailsModule>()
    val orderSummaryLiveData: LiveData<OrderDetailsModule> = _orderSummaryLiveData

    var orderStatus by mutableIntStateOf(1)
        private set
    var isTippingEnabled by mutableStateOf(false)
        private set
    var tipConfig by mutableStateOf(
        CustomTipConfig(true, {
            sendTipToPlatform()
        })
    )
        private set
    val isOrderPickup = mutableStateOf(false)

    private fun sendTipToPlatform() {
        // Closes the popup before the request, so it stays closed whether the update succeeds or
        // fails.
        tipConfig.showPopup = false
        viewModelScope.launch {
            postLoadingState(100)
            val response = mCaller.updateOrderFulfillment(
                mOrderId!!,
                null,
                emptyArray<UpdateOrderItemObject>(),
                null,
                tipConfig.tipAmount
            )


            if (!response.isSuccessful) {
                val parsedError = response.parsedError
                postLoadingState(169, response.parsedError)
                _parseError.postValue(Event(parsedError))
            } else {
                mRepo.refreshScreen(mutableSetOf(5))
                // The tip is stored and shown only after the server accepts it. On failure the
                // summary keeps the old tip.
                currentOrderTip = tipConfig.tipAmount
                updateTipInSummary()
                postLoadingState(101)
            }
        }
    }

    var currentOrderTip: Int = 0
    private var estimatedTotalMinusTip = 0
    fun getInStoreOrderSummary() {
        postLoadingState(100)
        viewModelScope.launch {
            // Throws if no order id was set.
            val response = mCaller.getInStoreOrderDetail(mOrderId!!)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    _inStoreLiveData.postValue(response.body())
                    postLoadingState(101)
                } else {
                    // Both branches report the failure. An auth error also triggers onAuthError.
                    if (response.errorCode().isAuthError()) {
                        postLoadingState(150, response.parsedError)
                        onAuthError()
                    } else {
                        postLoadingState(150, response.parsedError)
                    }
                }
            }
        }
    }

    fun cancelOrder() {
        if (mOrderId != null) {
            postLoadingState(100)
            viewModelScope.launch {
                val response = mCaller.cancelOrder(mOrderId!!)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        toast(R.string.toast_order_cancelled)
                        mRepo.refreshScreen(mutableSetOf(5))
                        // The refreshed order may not be cancelled yet, so the cancelled flag
                        // makes it poll.
                        getOrderSummary(null, false, true)
                    } else {

                        if (response.errorCode().isAuthError()) {
                            postLoadingState(151, response.parsedError)
                            onAuthError()
                        } else {
                            postLoadingState(151, response.parsedError)
                        }
                    }
                }
            }
        }
    }

    fun getOrderSummary(
        old: OrderDetailsModule? = null,
        totalUpdated: Boolean = false,
        cancelled: Boolean = false
    ) {
        if (mOrderId != null) {
            postLoadingState(100)
            viewModelScope.launch {
                val response = mCaller.getOrderDetails(mOrderId!!)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // Updated on every successful fetch, including ones that are then
                        // discarded and fetched again.
                        currentOrderTip = response.body().chargeDetails.tip
                        if (cancelled) {
                            val status = OrderStateHelper()
                                .getAppropriateStatus(body.status, body.fulfillments.fulfillmentType, body.cancellationRequest)
                            // Fetch again until the order reaches a cancelled state
                            if (status >= 8) {
                                updateSummary(body)
                            } else {
                                // Fetches again right away, with no delay or attempt count, until
                                // the derived status is 8 or above. Only then is the summary
                                // shown.
                                getOrderSummary(null, false, true)
                            }
                        } else if (old == null) {
                            updateSummary(body)
                        } else {
                            checkIfUpdated(body, old, totalUpdated)
                        }
                    } else {

                        if (response.errorCode().isAuthError()) {
                            postLoadingState(150, response.parsedError)
                            onAuthError()
                        } else {
                            postLoadingState(150, response.parsedError)
                        }
                    }
                }
            }
        }
    }

    internal fun checkIfUpdated(
        response: OrderDetailsModule,
        old: OrderDetailsModule,
        totalUpdated: Boolean
    ) {
        val orderOld = response.products.filter { !it.isMembership }
        // Pending quantities on the old copy are cleared before it is compared with the server's
        // items.
        old.products.forEach { product ->
            product.tempQuantity = null
        }
        // Finds the first non-membership item whose id is null or missing from the old order, or
        // whose quantity, substitution flag or note differs.
        val modifiedItem = orderOld.find { item ->
            val oldItem = old.products.find {
                item.orderItemId != null && item.orderItemId == it.orderItemId
            }
            oldItem == null
                    || oldItem.getQuantity() != item.getQuantity()
                    || oldItem.isSubstitutionAllowed != item.isSubstitutionAllowed
                    || oldItem.userNote() != item.userNote()
        }
        // Removals are checked only when no item was modified, since one change is enough to
        // refresh.
        val removedItem = when {
            modifiedItem != null -> false
            else -> {
                val newIds = orderOld.map { it.orderItemId }
                old.products.any { it.orderItemId !in newIds }
            }
        }
        if (modifiedItem != null || removedItem) {
            updateSummary(response)
            _snackBarEvent.postValue(
                Event(
                    SuccessSnackbarData(
                        response.chargeDetails.finalTotal,
                        totalUpdated
                    )
                )
            )
        } else {
            // Nothing differs from the old order yet, so this fetches again with the same old
            // copy. It keeps doing so until a change shows up.
            getOrderSummary(old, totalUpdated)
        }
    }

    internal fun updateSummary(response: OrderDetailsModule) {
        val tip = response.chargeDetails.tip
        tipConfig.updatePlatformData(tip, response.chargeDetails.subtotal, response.tipLimit)
        isTippingEnabled = response.isTippingSupported
        // Set before isForPickup reads it on the next line.
        isOrderPickup.value = response.fulfillments.isPickup
        tipConfig.isForPickup = isOrderPickup.value
        // Kept apart from the tip so that a later tip change can rebuild finalTotal locally in
        // updateTipInSummary.
        estimatedTotalMinusTip = response.chargeDetails.finalTotal - response.chargeDetails.tip
        orderStatus = OrderStateHelper().getAppropriateStatus(
            response.status,
            response.fulfillments.fulfillmentType,
            response.cancellationRequest
        )
        _orderSummaryLiveData.postValue(response)
        postLoadingState(101)
    }

    private fun updateTipInSummary() {
        // Does nothing until a summary has been posted once.
        _orderSummaryLiveData.value?.let { liveDataValue ->
            val orderDetails = liveDataValue.copy()
            orderDetails?.let {
                it.chargeDetails.tip = tipConfig.tipAmount
                // The new total is the stored pre-tip total plus the chosen tip. For example, if
                // the last summary had finalTotal 5000 and tip 300, the stored value is 4700, so a
                // new tip of 500 gives 5200 without fetching the order again.
                it.chargeDetails.finalTotal = estimatedTotalMinusTip + tipConfig.tipAmount
                _orderSummaryLiveData.postValue(it)
            }
        }
    }


}
