/*
 * Loads a user's online and in-store order history from mCaller and publishes it as Compose state
 * for the order history screen. getHistory runs the enabled calls on the IO dispatcher and may
 * retry the in-store call once. It then picks a result on the main thread: show the history
 * through postHistory, or report an error through postLoadingState. Construction starts the first
 * load and registers getHistory as onForceRefresh. checkScreenRefresh reloads only while the
 * shared mRepo.screensToRefresh set still holds entry 5, which every successful load with at least
 * one feature enabled removes.
 */
package com.dralenix.android.app.eretail.ui.orders.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderHistoryViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    /**
     * These flags are read only inside getHistory, so a change applies on the next load, such as
     * one started by checkScreenRefresh.
     */
    var onlineFeature = true
    var inStoreFeature = true

    init {
        getHistory()
        onForceRefresh = this::getHistory
    }

    class OrderHistoryItems(
        val online: Array<RecentOrder>,
        val inStore: Array<InStoreOrderItem>
    ) {
        /**
         * Computed again on each access. Every online order lands in exactly one of currentOrders
         * or pastOrders, because pastOrders is the exact negation of this filter.
         */
        val currentOrders
            get() = online.filter { !it.isComplete && !it.isCancelled }
        val pastOrders
            get() = online.filter { it.isComplete || it.isCancelled }

    }

    var isOnlineSelected by mutableStateOf(true)
        private set

    /**
     * Starts with both arrays empty and is replaced only inside postHistory.
     */
    var orderHistory: OrderHistoryItems by mutableStateOf(OrderHistoryItems(emptyArray(), emptyArray()))
        private set

    fun checkScreenRefresh() {
        // For example, if another screen has added 5 to screensToRefresh, this reruns getHistory.
        // Otherwise nothing happens.
        if(mRepo.screensToRefresh.contains(5)) {
            onForceRefresh?.invoke()
        }
    }

    private fun getHistory() {
        state.setLoadingState(true)
        viewModelScope.launch {
            // Each call stays null when its feature is off, and the decision code below counts
            // null as not successful.
            var onlineOrdersCall: ERetailResponse<Array<RecentOrder>>? = null
            var inStoreOrdersCall: ERetailResponse<Array<InStoreOrderItem>>? = null

            if (onlineFeature)
                // Each await finishes before the next call begins, so the online and in-store
                // requests run one after the other, not in parallel.
                onlineOrdersCall =
                    CoroutineScope(Dispatchers.IO).async { mCaller.getOrderHistory() }.await()

            if (inStoreFeature)
                inStoreOrdersCall =
                    CoroutineScope(Dispatchers.IO).async { mCaller.getInStoreOrderHistory() }.await()

            if (inStoreFeature) {
                // The retry happens only when the online call was skipped or succeeded and the
                // in-store call failed with a code that is neither an auth error nor 500. The
                // retried response replaces the first one, even if it also fails.
                if (onlineOrdersCall == null || onlineOrdersCall.isSuccessful) {
                    if (inStoreOrdersCall != null && !(inStoreOrdersCall.isSuccessful || inStoreOrdersCall.errorCode().isAuthError() || inStoreOrdersCall.errorCode() == 500)) {
                        //retry inStore order call once if fails
                        inStoreOrdersCall =
                            CoroutineScope(Dispatchers.IO).async { mCaller.getInStoreOrderHistory() }.await()
                    }
                }
            }
            withContext(Dispatchers.Main) {
                val isOnlineSuccess = onlineOrdersCall?.isSuccessful == true
                val isInStoreSuccess = inStoreOrdersCall?.isSuccessful == true
                if (onlineFeature && inStoreFeature) {
                    if (isOnlineSuccess && isInStoreSuccess) {
                        mRepo.screensToRefresh.remove(5)
                        postHistory(onlineOrdersCall?.body(), inStoreOrdersCall?.body())
                    } else if (isOnlineSuccess) {
                        // A 500 from the in-store call does not fail the screen. Online orders are
                        // shown with an empty in-store list.
                        if (inStoreOrdersCall?.errorCode() == 500) {
                            mRepo.screensToRefresh.remove(5)
                            postHistory(onlineOrdersCall?.body(), emptyArray())
                        } else {
                            // On failure, entry 5 stays in screensToRefresh, so a later
                            // checkScreenRefresh tries the load again.
                            postLoadingState(
                                160,
                                inStoreOrdersCall?.parsedError
                            )
                        }
                    } else {
                        postLoadingState(
                            160,
                            onlineOrdersCall?.parsedError
                        )
                    }
                } else if (onlineFeature) {
                    if (isOnlineSuccess) {
                        mRepo.screensToRefresh.remove(5)
                        postHistory(onlineOrdersCall?.body(), emptyArray())
                    } else {
                        postLoadingState(
                            160,
                            onlineOrdersCall?.parsedError
                        )
                    }
                } else if (inStoreFeature) {
                    if (isInStoreSuccess) {
                        mRepo.screensToRefresh.remove(5)
                        postHistory(emptyArray(), inStoreOrdersCall?.body())
                    } else {
                        postLoadingState(
                            160,
                            inStoreOrdersCall?.parsedError
                        )
                    }
                } else {
                    // With both features off, the history is cleared to empty and entry 5 is left
                    // in place.
                    postHistory(emptyArray(), emptyArray())
                }
            }
        }
    }

    fun selectOnlineOrders() {
        isOnlineSelected = true
    }

    fun selectInStoreOrders() {
        isOnlineSelected = false
    }

    /**
     * The new arrays are kept only when a replacement is needed. For example, with 3 current
     * online and 2 in-store orders and new arrays of the same sizes, one changed online status
     * replaces the history. In-store entries are never compared item by item.
     */
    private fun postHistory(onlineOrders: Array<RecentOrder>?, inStoreOrders: Array<InStoreOrderItem>?) {
        //determine if this has actually changed at all, if not, don't mess with refreshing the UI
        val currentInStores = orderHistory.inStore
        val currentOnline = orderHistory.online
        // Comparison applies only when both current lists are non-empty and the new lists have
        // matching sizes. Any other case always replaces the history; loading is cleared either way.
        if (currentInStores.isNotEmpty() && currentOnline.isNotEmpty() &&
            inStoreOrders != null &&
            currentInStores.size == inStoreOrders.size &&
            onlineOrders != null &&
            currentOnline.size == onlineOrders.size) {

            for (i in currentOnline.indices) {
                // Items are matched by index, so the same orders in a different order count as a
                // change if their statuses or subtotals differ.
                if (currentOnline[i].status != onlineOrders[i].status ||
                    currentOnline[i].chargeDetails?.subtotal != onlineOrders[i].chargeDetails?.subtotal) {
                    //set the UI value, because this has changed
                    orderHistory = OrderHistoryItems(onlineOrders, inStoreOrders)
                    break
                }
            }
        } else {
            orderHistory = OrderHistoryItems(onlineOrders ?: emptyArray(), inStoreOrders ?: emptyArray())
        }
        state.setLoadingState(false)
    }
}
