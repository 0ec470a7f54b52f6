/*
 * Drives the cart screen: it empties the cart, loads cart totals into a LiveData, removes
 * memberships, re-adds an undone product with its note, and works out conflicted products and
 * relevant notifications from a session. Network calls run in viewModelScope, and their results
 * are handled on the main dispatcher. A successful empty re-fetches the session with force and
 * clears substitutions. The forced-refresh hook set in init reloads both the session and the
 * totals.
 */
package com.dralenix.android.app.eretail.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.session.SessionNotification
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartViewModel (viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * Only getTotals writes this, and only on a successful response; observers see it through the
     * read-only savingsLiveData.
     */
    private val _savingsLiveData = MutableLiveData<CartTotals>()
    val savingsLiveData: LiveData<CartTotals>
    get() = _savingsLiveData

    init {
        // Whenever onForceRefresh is invoked, the session is fetched with force first and then the
        // totals are requested.
        onForceRefresh = {
            getSessionDetails(true)
            getTotals()
        }
    }

    fun removeAllItems() {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.emptyCart()
            withContext(Dispatchers.Main){
                if (response.isSuccessful) {
                    getSessionDetails(forceFetch = true)
                    // Substitutions are cleared only on success, so a failed empty keeps them.
                    mRepo.substitutions = emptyArray()
                } else {
                    postLoadingState(101)
                    toast(R.string.error_emptying_cart)
                }
            }
        }
    }

    fun setNotificationsAndConflicts(session: SessionModule) {
        // A product counts as conflicted when isConflicted returns any nonzero value for the
        // selected slot and its current fulfillment.
        mConflicted = session.cart.products.filter {
            it.isConflicted(session.selectedOrderFulfillmentSlot,
                session.selectedOrderFulfillmentSlot.getCurrentFulfillment(mRepo)) != 0
        }.toTypedArray()
        // Keep only the notifications whose price change refers to an item still in the cart
        mNotifications = session.notifications?.filter {
            // A null notifications list yields an empty array.
            session.cart.products.any {product -> product.cartItemId == it.cartItemChangedPriceConfig?.cartItemId}
        }?.toTypedArray() ?: emptyArray()
    }

    fun removeMemberships(memberships: ArrayList<ProductModule>?) {
        if (!memberships.isNullOrEmpty()) {
            for (mem in memberships.iterator()) {
                // Each membership is sent with false and quantity 1.0 and posts no loading state;
                // a null or empty list does nothing.
                updateQuantityNoLoading(false, mem, 1.0)
            }
        }
    }

    fun getTotals() {
        viewModelScope.launch {
            val response = mCaller.getCartTotals()
            withContext(Dispatchers.Main){
                if (response.isSuccessful) {
                    _savingsLiveData.postValue(response.body())
                }
            }
        }
    }

    fun addUndoProduct(productModule: ProductModule, value: Double) {
        val note = productModule.userNote()
        // Re-add the product, then restore its note on the new cart item
        updateQuantity(true, productModule, value) {
            // The note is captured before the re-add. The new item is found by matching
            // convertToStringKey; if no item matches, the note is not restored.
            note?.let { note ->
                cart?.products?.firstOrNull { it.convertToStringKey() == productModule.convertToStringKey() }?.cartItemId?.let { cartItemId ->
                    addNote(cartItemId, note) { }
                }
            }
        }
    }

    /**
     * Both arrays are replaced wholesale by setNotificationsAndConflicts.
     */
    var mConflicted = emptyArray<ProductModule>()
    var mNotifications = emptyArray<SessionNotification>()

    companion object {
        private const val TAG = "CartViewModel"
    }
}
