/*
 * Holds the conflicted cart products for a Compose screen and removes them one at a time. Each
 * removal drops the product from conflictedProducts by its string key, logs a removal event, and
 * asks updateQuantity to lower the cart by the removed amount. When a successful update arrives
 * while the list is empty, conflictsResolved is set and resolvedLiveData emits true.
 */
package com.dralenix.android.app.eretail.presentation.cart.conflicts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

class CartConflictsViewModel(
    viewModelDependencies: ViewModelDependencies,
) : EcommViewModel(viewModelDependencies) {
    var conflictedProducts by mutableStateOf(emptyArray<ProductModule>())

    var conflictsResolved = false

    private val _resolvedLiveData = MutableLiveData(false)
    val resolvedLiveData: LiveData<Boolean> get() = _resolvedLiveData

    fun removeItem(product: ProductModule) {
        conflictedProducts = conflictedProducts.filterNot {
            it.convertToStringKey() == product.convertToStringKey()
        }.toTypedArray()

        // Uses the product's full quantity when known, otherwise getQuantityChange(false) as the
        // amount taken out of the cart.
        val removedAmount = product.getQuantity() ?: product.getQuantityChange(false)

        //analytics
        val data = AddedProductEventData(null, null, null)
        data.details = null
        product_removed_from_cart_event(product, data, removedAmount)

        //cart update
        updateQuantity(false, product, removedAmount) {
            // The list is read when the callback runs, so a success after the last removal marks
            // the conflicts resolved, and a failed update leaves both flags unchanged.
            if (it?.isSuccessful() == true && conflictedProducts.isEmpty()) {
                conflictsResolved = true
                _resolvedLiveData.postValue(true)
            }
        }
    }

    /**
     * Casts every repo cart value to MutableStateProductModule, so any other value type makes this
     * throw.
     */
    fun getCartProductList(): List<ProductModule> {
        return mRepo.cartProducts.map {
            (it.value as MutableStateProductModule).baseProduct
        }
    }
}
