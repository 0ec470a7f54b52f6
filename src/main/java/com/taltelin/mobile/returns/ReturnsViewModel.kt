/*
 * Holds the state shared by every screen of the return flow: the order, the items chosen so far,
 * and the current step published as ReturnsState. Screens call the on-handlers, which change the
 * chosen items and move the step. An item becomes chosen only when its review button is pressed.
 * Submitting sends the chosen items through ReturnsService and turns the answer into either a
 * result step or an error event.
 */
package com.taltelin.mobile.returns

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.returns.analytics.ReturnsAnalytics
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.ReturnableOrder
import com.taltelin.mobile.returns.network.ReturnsService
import com.taltelin.mobile.returns.view.ReturnsState
import com.taltelin.mobile.returns.view.result.SellerResponseViewData
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The return or exchange of an order's items: select an item, give its quantity and reason,
 * review the items to return, submit, see which items the sellers accepted.
 */
class ReturnsViewModel @Inject constructor(
    private val returnsService: ReturnsService,
    private val analytics: ReturnsAnalytics
) : ViewModel() {

    /**
     * String resource ids for an error's title and message. Errors go out on showErrorEvent
     * instead of as a step, so the current step stays on screen.
     */
    data class ErrorMessage(@StringRes val title: Int, @StringRes val message: Int)

    private val stateLiveData = MutableLiveData<ReturnsState>()
    private val errorEvent = SingleLiveEvent<ErrorMessage>()
    /**
     * onSubmitClicked refuses to start while this is true. It sets the flag before the request and
     * clears it after.
     */
    private val submitting = MutableLiveData(false)

    val state: LiveData<ReturnsState> = stateLiveData
    val showErrorEvent: LiveData<ErrorMessage> = errorEvent

    /**
     * True while the return is being sent.
     */
    val isSubmitting: LiveData<Boolean> = submitting

    /**
     * The order being returned; setting it starts the flow at the item selection.
     */
    var order: ReturnableOrder? = null
        set(value) {
            // Only the first assignment starts the flow. Once a step exists, a new order keeps the
            // current step and the items already chosen.
            field = value
            if (stateLiveData.value == null) stateLiveData.value = ReturnsState.Select
        }

    /**
     * True when the selection was opened from the review to add another item.
     */
    var isAddingItems: Boolean = false
        /**
         * Only onAddItemClicked sets this and only onReviewButtonClicked clears it.
         */
        private set

    /**
     * Keyed by UPC, so an item is chosen at most once. Storing a UPC again replaces its entry but
     * keeps its first position.
     */
    private val itemsToReturn = linkedMapOf<String, ReturnableItem>()

    /**
     * The items chosen for return so far, in the order chosen.
     */
    val selectedItems: List<ReturnableItem>
        get() = itemsToReturn.values.toList()

    /**
     * The order's items that can still be chosen.
     */
    val selectableItems: List<ReturnableItem>
        get() = order?.items.orEmpty().filter { it.refundableQuantity > 0 && it.upc !in itemsToReturn }

    fun onItemSelected(item: ReturnableItem) {
        analytics.navigateToItemDetails()
        // The quantity shown is at least 1: 0 becomes 1, and 3 stays 3.
        stateLiveData.value = ReturnsState.Details(item.copy(quantityToRefund = maxOf(item.quantityToRefund, 1)))
    }

    /**
     * Opens a chosen item again from the review.
     */
    fun onEditItemClicked(item: ReturnableItem) {
        analytics.navigateToEditItem()
        // Passes the chosen copy unchanged, so the details open with the kept quantity, reason and
        // note.
        stateLiveData.value = ReturnsState.Details(item)
    }

    fun onAddItemClicked() {
        analytics.navigateToAddItem()
        isAddingItems = true
        stateLiveData.value = ReturnsState.Select
    }

    /**
     * Keeps the item with its quantity, reason and comments, and goes to the review.
     */
    fun onReviewButtonClicked(upc: String, returnQuantity: Int, returnReason: ReturnReason, returnComments: CharSequence?) {
        // The item comes from the order, not from the details copy. With no order or an unknown
        // UPC, nothing changes.
        val item = order?.items?.firstOrNull { it.upc == upc } ?: return
        itemsToReturn[upc] = item.copy(
            quantityToRefund = returnQuantity,
            returnReason = returnReason,
            note = returnComments?.toString().orEmpty()
        )
        isAddingItems = false
        analytics.navigateToReview()
        stateLiveData.value = ReturnsState.Review
    }

    fun onRemoveItemClicked(item: ReturnableItem) {
        itemsToReturn.remove(item.upc)
        // Removing the last chosen item returns to the selection, since an empty review can't be
        // submitted.
        stateLiveData.value = if (itemsToReturn.isEmpty()) ReturnsState.Select else ReturnsState.Review
    }

    /**
     * Sends the return. The items the service accepted are shown by seller; when it accepted none,
     * or could not be reached, an error is shown and the review stays.
     */
    fun onSubmitClicked() {
        val order = order ?: return
        val items = selectedItems
        // With no order, no chosen items or a request already running, no call is made and nothing
        // changes.
        if (items.isEmpty() || submitting.value == true) return
        // Set before launching, so a second tap is refused before the coroutine even runs.
        submitting.value = true
        viewModelScope.launch {
            val result = returnsService.startReturn(order.orderId, items)
            // Cleared before either outcome, so submit is available again after an error.
            submitting.value = false
            when (result) {
                is ReturnsService.Result.Success -> {
                    val started = result.response.data.items.items
                    analytics.submitReturnRequest(items, started)
                    // An item counts only if the answer has an entry with its UPC as GTIN and
                    // eligibility true. For chosen A and B, with A eligible and B not, this gives
                    // [A].
                    val accepted = items.filter { item -> started.any { it.gtin == item.upc && it.eligibility } }
                    if (accepted.isEmpty()) {
                        errorEvent.value = ErrorMessage(R.string.returns_not_eligible_title, R.string.returns_not_eligible_message)
                    } else {
                        // Groups by seller in order of first appearance, with null as its own
                        // group. A(X), B(null), C(X) gives X:[A, C], then null:[B].
                        stateLiveData.value = ReturnsState.Result(
                            accepted.groupBy { it.sellerName }.map { (seller, sellerItems) -> SellerResponseViewData(seller, sellerItems) }
                        )
                    }
                }
                is ReturnsService.Result.Failure -> {
                    analytics.errorDuringSubmission(result.endpoint, result.code)
                    errorEvent.value = ErrorMessage(R.string.returns_submit_error_title, R.string.common_generic_error_message)
                }
            }
        }
    }

    fun onBackToPurchaseDetailsClicked() {
        analytics.navigateToPurchaseDetails()
        stateLiveData.value = ReturnsState.PurchaseDetails
    }
}
