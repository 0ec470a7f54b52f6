/*
 * A no-argument callback for the all-lists popup that closes the popup through the view model's
 * showAllListPopup flag, then asks CartActions to create a list seeded with the cart's product
 * ids.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import com.dralenix.android.app.eretail.presentation.cart.CartActions
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel

// Creates a new list from the cart in the all-lists popup.
internal class CreateListAction(
    private val viewModel: CartViewModel,
    private val actions: CartActions
) : () -> Unit {
    /**
     * The all-lists popup is hidden before list creation starts, with the cart's product ids as
     * the new list's items.
     */
    override fun invoke() {
        // The flag is cleared before createList is called, so the popup is already dismissed when
        // creation begins.
        viewModel.showAllListPopup.value = false
        actions.createList(products = viewModel.getCartProductIdsArray())
    }
}
