/*
 * Handles a failure to empty the cart. It turns the parsed error into an error state on the view
 * model, and that state offers a retry.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer

internal class ReplaceCartErrorHandler(
    private val viewModel: CartViewModel,
    private val addList: () -> Unit
) : ((ERetailErrorResponseContainer) -> Unit) {
    override fun invoke(error: ERetailErrorResponseContainer) {
        viewModel.state.value = viewModel.getLoadingMessageError(
            R.string.error_emptying_cart,
            error
        ) {
            // The retry calls the replace-cart flow again with the same add-list action, so the
            // list is added after a later success.
            viewModel.onReplaceCartClicked(addList)
        }
    }
}
