/*
 * Loads one order by mOrderId, either a regular order or an in-store order, and lets the user tip,
 * cancel it and change its promo codes. Each network action posts a loading state and runs in
 * viewModelScope. Regular-order success paths end in updateSummary, which stores the order both in
 * LiveData for the fragment and in Compose state, and derives orderStatus, the tip settings and
 * the pickup flag. The getters such as isEditable, canEditPayment and productsInOrder read
 * orderSummaryModule, orderStatus and inStoreDetails, so they change only when those are set.
 * mOrderId must be set before any loading call.
 */
package com.dralenix.android.app.eretail.ui.orders.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.checkout.CustomTipConfig
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getItemCount
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailsViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * Payload of the update banner: total is the refreshed order's chargeDetails.finalTotal, and
     * totalUpdated is passed through from the caller of getOrderSummary.
     */
    class SuccessSnackbarData(val total: Int, val totalUpdated: Boolean)

    /**
     * sendTipToPlatform and getInStoreOrderSummary force-unwrap this and throw if it is null.
     * cancelOrder, getOrderSummary and the promo code calls do nothing when it is null.
     */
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

    /**
     * Holds the value from OrderStateHelper.getAppropriateStatus, which the getters below compare
     * against that helper's constants. It stays 1 until the first summary arrives.
     */
    var orderStatus by mutableIntStateOf(1)
        private set
    var isTippingEnabled by mutableStateOf(false)
        private set
    /**
     * The tip widget's callback runs sendTipToPlatform, so confirming a tip in the UI sends it
     * straight to the order.
     */
    var tipConfig by mutableStateOf(
        CustomTipConfig(true, {
            sendTipToPlatform()
        })
    )
        private set
    val isOrderPickup = mutableStateOf(false)

    // Compose state of the details screen, set beside the LiveData the fragment observes.
    var orderSummaryModule by mutableStateOf<OrderDetailsModule?>(null)
        private set
    var inStoreDetails by mutableStateOf<InStoreOrderDetailsModule?>(null)
        private set
    var orderUpdateToast by mutableStateOf<SuccessSnackbarData?>(null)
        private set
    var dialog by mutableStateOf<DialogConfiguration?>(null)
    var promoCodeText by mutableStateOf("")

    /**
     * Every status at or above CANCELLED counts, so this relies on the order of the helper's
     * constants.
     */
    val isCancelled get() = orderStatus >= OrderStateHelper.CANCELLED
    val isComplete get() = orderStatus == OrderStateHelper.DELIVERED || orderStatus == OrderStateHelper.PICKED_UP
    // Same limit as the fragment's cancel and add-to-order controls.
    val isEditable get() = orderSummaryModule != null && orderStatus <= OrderStateHelper.PLACED
    // An unfinished order whose stored card has expired can't be charged.
    val isPaymentMethodFailed get() = orderStatus < OrderStateHelper.DELIVERED &&
        orderSummaryModule?.payments?.firstOrNull()?.paymentStoredMethodConfig?.cardConfiguration?.isCardExpired() == true
    /**
     * A cancelled order never allows payment edits, even when its card has expired.
     */
    val canEditPayment get() = !isCancelled && (isEditable || isPaymentMethodFailed)
    val orderNotes get() = orderSummaryModule?.customerNote.orEmpty()
    val deliveryNotes get() = orderSummaryModule?.fulfillments?.fulfillmentDeliveryConfig?.deliveryInstructions.orEmpty()
    // Membership items are left out, as in the fragment's tracker; in-store products are shown through
    // the product model.
    val productsInOrder: List<ProductModule>
        get() = orderSummaryModule?.products?.filter { !it.isMembership }
            ?: inStoreDetails?.products?.map { MutableStateProductModule.fromInStoreProduct(it).baseProduct }.orEmpty()
    val totalItems get() = productsInOrder.getItemCount()
    /**
     * productsInOrder leaves membership products out, so the first membership product is exposed
     * here.
     */
    val membershipInOrder get() = orderSummaryModule?.products?.firstOrNull { it.isMembership }
    /**
     * Empty until a summary loads. addPromoCode and removePromoCode build the new code list from
     * this.
     */
    val promoCodes: List<PromoCodeObject> get() = orderSummaryModule?.promoCodes?.toList().orEmpty()

    /**
     * Hides the popup first, then sends only the tip through the fulfillment update. On success it
     * records the tip and patches the shown totals locally with updateTipInSummary instead of
     * fetching the order again. On failure the parsed error goes both to the loading state and to
     * parseError as a one-time Event.
     */
    private fun sendTipToPlatform() {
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
                currentOrderTip = tipConfig.tipAmount
                updateTipInSummary()
                postLoadingState(101)
            }
        }
    }

    /**
     * Set from each fetched order's tip and again after a tip is sent.
     */
    var currentOrderTip: Int = 0
    /**
     * finalTotal minus tip, taken from the last updateSummary. updateTipInSummary adds the new tip
     * to it.
     */
    private var estimatedTotalMinusTip = 0
    /**
     * Fetches the in-store form of the order. Success fills inStoreLiveData and inStoreDetails,
     * which productsInOrder falls back to when there is no regular summary. Auth errors post the
     * same failure state as other errors and then also call onAuthError.
     */
    fun getInStoreOrderSummary() {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.getInStoreOrderDetail(mOrderId!!)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    _inStoreLiveData.postValue(response.body())
                    inStoreDetails = response.body()
                    postLoadingState(101)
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

    /**
     * On success it shows a toast, asks the repo to refresh and reloads with cancelled set to
     * true, so getOrderSummary keeps fetching until the status check passes. Failures post 151
     * with the parsed error, and auth failures also call onAuthError.
     */
    fun cancelOrder() {
        if (mOrderId != null) {
            postLoadingState(100)
            viewModelScope.launch {
                val response = mCaller.cancelOrder(mOrderId!!)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        toast(R.string.toast_order_cancelled)
                        mRepo.refreshScreen(mutableSetOf(5))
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

    // The fragment's cancel dialog (ERetailErrorDialog 111) in Compose form.
    fun promptCancelOrder() {
        dialog = DialogConfiguration(
            headerId = R.string.order_details_cancel_dialog_title,
            subHeaderId = R.string.order_details_cancel_dialog_msg,
            primaryButton = DialogButton(R.string.order_details_cancel_dialog_pos_btn) { cancelOrder() },
            secondaryButtonId = DialogButton(R.string.order_details_cancel_dialog_neg_btn) { dialog = null },
            showCancel = false
        )
    }

    /**
     * Trims the typed text and ignores blank input. The code is appended to the current codes, so
     * the request carries the full list: ["SAVE5"] plus "FREE" sends ["SAVE5", "FREE"].
     */
    fun addPromoCode() {
        val code = promoCodeText.trim()
        if (code.isNotEmpty()) updatePromoCodes(promoCodes.map { it.code } + code, true)
    }

    /**
     * List minus removes only the first matching entry, so removing "A" from ["A", "B"] sends
     * ["B"].
     */
    fun removePromoCode(code: String) = updatePromoCodes(promoCodes.map { it.code } - code, false)

    // Sends the order's whole promo code list through the order update, then reloads the order.
    private fun updatePromoCodes(codes: List<String>, isAdd: Boolean) {
        // Returns before posting any loading state when no order is set.
        val orderId = mOrderId ?: return
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.updateOrderFulfillment(orderId, null, null, null, promoCodes = codes.toTypedArray())
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // The input is cleared only after a successful add, so a rejected code stays
                    // in the field.
                    if (isAdd) promoCodeText = ""
                    mRepo.refreshScreen(mutableSetOf(5))
                    // This reload ends the loading state through updateSummary, while the failure
                    // branch ends it directly.
                    getOrderSummary()
                } else {
                    postLoadingState(101)
                    if (response.errorCode().isAuthError()) onAuthError()
                }
                // A success shows the added or removed message. A failed removal always shows the
                // remove-failed message. A failed add shows not-found when the parsed error's code
                // is 404, and the generic failure otherwise.
                toast(
                    when {
                        response.isSuccessful -> if (isAdd) R.string.checkout_review_toast_promo_added else R.string.checkout_review_toast_promo_removed
                        !isAdd -> R.string.checkout_review_toast_promo_remove_failed
                        response.parsedError?.errorCode == 404 -> R.string.checkout_review_toast_promo_not_found
                        else -> R.string.checkout_review_toast_promo_failed
                    }
                )
            }
        }
    }

    /**
     * Fetches the order and takes one of three paths. With cancelled set it refetches until the
     * status check passes. With no old order it shows the result. Otherwise checkIfUpdated
     * compares the result with the old order to decide on the update banner. The tip is copied to
     * currentOrderTip before any of these paths.
     */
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
                        currentOrderTip = response.body().chargeDetails.tip
                        if (cancelled) {
                            // Derived the same way as in updateSummary, so the retry stops on the
                            // same value that then becomes orderStatus.
                            val status = OrderStateHelper()
                                .getAppropriateStatus(body.status, body.fulfillments.fulfillmentType, body.cancellationRequest)
                            // Fetch again until the order reaches a cancelled state
                            if (status >= 8) {
                                updateSummary(body)
                            } else {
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

    /**
     * orderOld holds the newly fetched products, without membership items. An item counts as
     * modified when no old product shares its non-null orderItemId, or when its quantity,
     * substitution flag or note differ. An item with a null id never matches, so it always counts
     * as modified. Removal is checked only when nothing was modified, and it is true when any old
     * product's id is missing from the new ids.
     */
    internal fun checkIfUpdated(
        response: OrderDetailsModule,
        old: OrderDetailsModule,
        totalUpdated: Boolean
    ) {
        val orderOld = response.products.filter { !it.isMembership }
        // Done before the comparison, which calls getQuantity on these same old products.
        old.products.forEach { product ->
            product.tempQuantity = null
        }
        val modifiedItem = orderOld.find { item ->
            val oldItem = old.products.find {
                item.orderItemId != null && item.orderItemId == it.orderItemId
            }
            oldItem == null
                    || oldItem.getQuantity() != item.getQuantity()
                    || oldItem.isSubstitutionAllowed != item.isSubstitutionAllowed
                    || oldItem.userNote() != item.userNote()
        }
        val removedItem = when {
            modifiedItem != null -> false
            else -> {
                val newIds = orderOld.map { it.orderItemId }
                old.products.any { it.orderItemId !in newIds }
            }
        }
        // Either way the new order is shown. The banner data goes both to the LiveData event and
        // to Compose state.
        if (modifiedItem != null || removedItem) {
            updateSummary(response)
            val data = SuccessSnackbarData(response.chargeDetails.finalTotal, totalUpdated)
            _snackBarEvent.postValue(Event(data))
            // Shown as long as the fragment's banner (cart_item_removed_snackbar: 3 s, then a 0.5 s fade).
            orderUpdateToast = data
            viewModelScope.launch {
                delay(3500)
                // The identity check keeps an older timer from clearing a newer banner that
                // replaced this one within the 3.5 s.
                if (orderUpdateToast === data) orderUpdateToast = null
            }
        } else {
            // Nothing differs from the old order, so the fetched order is shown without the
            // update banner.
            updateSummary(response)
        }
    }

    /**
     * The one place a fetched regular order is applied. It refreshes the tip settings, the pickup
     * flag, the tip-free total and the derived status, publishes the order to both observers, and
     * ends the loading state with 101.
     */
    internal fun updateSummary(response: OrderDetailsModule) {
        val tip = response.chargeDetails.tip
        tipConfig.updatePlatformData(tip, response.chargeDetails.subtotal, response.tipLimit)
        isTippingEnabled = response.isTippingSupported
        // Set before isForPickup reads it on the next line.
        isOrderPickup.value = response.fulfillments.isPickup
        tipConfig.isForPickup = isOrderPickup.value
        // For example, finalTotal 2500 with tip 300 stores 2200.
        estimatedTotalMinusTip = response.chargeDetails.finalTotal - response.chargeDetails.tip
        orderStatus = OrderStateHelper().getAppropriateStatus(
            response.status,
            response.fulfillments.fulfillmentType,
            response.cancellationRequest
        )
        _orderSummaryLiveData.postValue(response)
        orderSummaryModule = response
        postLoadingState(101)
    }

    /**
     * Adjusts the shown order after a tip change without a new fetch: with 2200 stored and a new
     * tip of 500, finalTotal becomes 2700. It does nothing while the LiveData holds no value.
     */
    private fun updateTipInSummary() {
        _orderSummaryLiveData.value?.let { liveDataValue ->
            val orderDetails = liveDataValue.copy()
            orderDetails?.let {
                it.chargeDetails.tip = tipConfig.tipAmount
                it.chargeDetails.finalTotal = estimatedTotalMinusTip + tipConfig.tipAmount
                _orderSummaryLiveData.postValue(it)
                orderSummaryModule = it
            }
        }
    }


}
