/*
 * Adds the in-stock items of a named list to the cart once the user confirms the add-to-cart
 * dialog. The confirmed block splits the products into unavailable and addable groups. It sends an
 * analytics event and a quantity increase for each addable product. It then publishes the
 * unavailable ones and shows a summary toast.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState

internal class AddListToCartAction(
    private val viewModel: CartViewModel,
    private val products: List<ProductModule>,
    private val id: String,
    private val name: String
) : (() -> Unit) {
    override fun invoke() {
        viewModel.openAddToCartDialog {
            // Loading state is set before any work so the screen shows progress while the adds
            // run.
            viewModel.state.value = LoadingAndMessageState(ERetailState.LOADING)
            // The explicit false check means a product with null availability is not counted as
            // unavailable.
            val unavailableProducts = products.filter {
                it.isAvailableForLocation == false ||
                        viewModel.getMutableProduct(it).atMaxWeight()
            }
            // Products that are at max weight, have no selections, or have unknown availability
            // are left out. For example, 5 products with 3 passing here give a toast of 3 of 5.
            val availableProducts = products.filter {
                it.isAvailableForLocation == true && it.choicesSelected() &&
                        !viewModel.getMutableProduct(it).atMaxWeight()
            }
            if (availableProducts.isNotEmpty()) {
                // One event payload carrying the list id and name, tagged as coming from the cart
                // page, is shared by every added product.
                val data = AddedProductEventData(null, id, name).apply {
                    details = PageDetailModule("", "Cart")
                }
                availableProducts.forEach {
                    viewModel.product_added_to_cart_event(it, data)

                    // Each product's quantity callback triggers a reload, so the cart refreshes
                    // after every add.
                    viewModel.updateQuantity(true, it) {
                        viewModel.fetchProducts(
                            ERetailState.LOADING
                        )
                    }
                }
            } else {
                // Nothing could be added, so the cart is reloaded once to clear the loading state.
                viewModel.fetchProducts(
                    ERetailState.LOADING
                )
            }

            viewModel.isAddingCartToList = false

            // The mutable copies are published so the screen can report what was skipped.
            viewModel.unavailableProducts.value =
                unavailableProducts.map { viewModel.getMutableProduct(it) }

            viewModel.toast(
                R.string.toast_added_from_list,
                arrayOf(
                    availableProducts.size.toString(),
                    products.size.toString(),
                    name
                )
            )
        }
    }
}
