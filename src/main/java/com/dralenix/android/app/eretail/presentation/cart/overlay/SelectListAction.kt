/*
 * A callback that takes the chosen list's id and name and routes both, unchanged, to one of two
 * view model methods, depending on hideCreateListOption.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import com.dralenix.android.app.eretail.presentation.cart.CartViewModel

// Copies between the cart and the list chosen in the all-lists popup.
internal class SelectListAction(
    private val viewModel: CartViewModel
) : (String, String) -> Unit {
    /**
     * The same flag that picks the header also reverses the copy direction. When set, the chosen
     * list's items go into the cart; otherwise the cart goes into the chosen list.
     */
    override fun invoke(listId: String, listName: String) {
        // The flag is read on every call rather than at construction, so the branch follows its
        // value at the moment a list is picked.
        if (viewModel.hideCreateListOption) {
            viewModel.addListToCart(listId, listName)
        } else {
            viewModel.addCartToList(listId, listName)
        }
    }
}
