/*
 * Applies a fetched list to the view model. On success it rebuilds the product list from the last
 * item-list module, reusing existing MutableStateProductModule objects by product id. It then
 * updates quantities, the filter and the title, and ends loading. On failure it shows an error
 * whose click calls getList again.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

@Suppress("UsePropertyAccessSyntax")
internal fun ViewListViewModel.handleListResponse(response: ERetailResponse<Modules>) {
    if (response.isSuccessful) {
        mRepo.screensToRefresh.remove(4)

        @Suppress("UNCHECKED_CAST")
        val currentProducts: Map<String?, MutableStateProductModule> = mutableProducts.value
            ?.associateBy { it.baseProduct.productId } as Map<String?, MutableStateProductModule>

        val mutableProducts = mutableListOf<MutableStateProductModule>()
        // Only the last module is read; if any link in this chain is null, no items are added and
        // the list becomes empty.
        response.body().itemListModules
            ?.lastOrNull()
            ?.items
            ?.productItems
            ?.forEach { productItem ->
                val mutableProduct = currentProducts[productItem.productId]
                    ?: MutableStateProductModule(productItem)
                // These fields are copied from the fresh item even onto reused objects, so they
                // always match the latest response.
                mutableProduct.baseProduct.department = productItem.department
                mutableProduct.baseProduct.inStoreLocation = productItem.inStoreLocation
                mutableProduct.baseProduct.isAvailableForLocation =
                    productItem.isAvailableForLocation
                mutableProducts.add(mutableProduct)
            }

        // Replaces the whole list; products missing from the response are dropped.
        this.mutableProducts.value = mutableProducts
        updateQuantityInList()

        itemModules = response.body().itemListModules?.lastOrNull()

        // Re-applies the current filter after itemModules has been replaced.
        selectedFilter(selectedFilter)

        // The previous title is kept when the response has none.
        response.body().itemListModules?.lastOrNull()?.title?.let { mTitle = it }
        state.setLoadingState(false)
    } else {
        state.setLoadingMessageError(
            defaultErrorStrId = R.string.loading_lists_failed_get,
            errorResponseContainer = response.parsedError,
            onClick = ::getList
        )
    }
}
