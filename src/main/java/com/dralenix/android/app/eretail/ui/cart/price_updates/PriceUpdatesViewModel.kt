/*
 * Backs a cart screen that lists re-priced products alongside their session notifications.
 * removeProduct asks the repository to update a product's quantity and then drops that index from
 * both arrays. Once no products remain, it calls clearNotifications. clearNotifications dismisses
 * the notifications through the caller and, on success, posts the exit event; on failure it
 * reloads session details and shows a toast.
 */
package com.dralenix.android.app.eretail.ui.cart.price_updates

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionNotification
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PriceUpdatesViewModel(viewModelDependencies: ViewModelDependencies)
    : EcommViewModel(viewModelDependencies) {

    val readyForExitLiveData: LiveData<Event<Boolean>>
        get() = _readyForExitLiveData
    private val _readyForExitLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Both arrays are reassigned with new arrays rather than changed in place, so Compose state
     * sees each update.
     */
    var newPricedProducts by mutableStateOf(emptyArray<ProductModule>())
    var updatesList by mutableStateOf(emptyArray<SessionNotification>())

    /**
     * Set only after a successful dismiss, so later calls skip the network.
     */
    private var mHasCleared = false
    private var mClearing = false

    fun clearNotifications() {
        // If the notifications were already dismissed, the exit event is posted at once.
        if (mHasCleared) { _readyForExitLiveData.postValue(Event(true)); return }

        mClearing = true
        state.setLoadingState(true)
        viewModelScope.launch {
            val response = mCaller.dismissNotification()
            withContext(Dispatchers.Main) {
                mClearing = false
                if (response.isSuccessful) {
                    mHasCleared = true
                    _readyForExitLiveData.postValue(Event(true))
                } else {
                    // Reload the session details
                    getSessionDetails(true, true)
                    toast(R.string.toast_error_remove_notifications)
                }
            }
        }
    }

    fun removeProduct(atIndex: Int) {
        // atIndex must lie within newPricedProducts, or this access throws.
        val product = newPricedProducts[atIndex]
        state.setLoadingState(true)
        // A null response counts as failure, as does an unsuccessful one.
        mRepo.updateItemQuantity(product, false, product.getQuantity()) {response ->
            if (response?.isSuccessful == true) {
                // Products and notifications share the same index
                newPricedProducts = newPricedProducts.filterIndexed { index, _ -> index != atIndex }.toTypedArray()
                updatesList = updatesList.filterIndexed { index, _ -> index != atIndex }.toTypedArray()
                state.setLoadingState(false)
                // For example, with one product left, removing index 0 leaves both arrays empty,
                // and the notifications are dismissed.
                if (newPricedProducts.isEmpty()) {
                    mClearing = true
                    clearNotifications()
                }
            } else {
                // On failure both arrays stay unchanged, and loading ends only when the error
                // dialog's button callback runs.
                state.setLoadingMessageError(R.string.toast_error_remove_items, response?.parsedError, R.string.OK) {
                    state.setLoadingState(false)
                }
            }
        }
    }
}
