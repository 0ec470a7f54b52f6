/*
 * A no-argument click handler that forwards DECREMENT to the given product-action callback.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction

internal class DecrementProductAction(
    private val onProductAction: (ProductAction) -> Unit
) : Function0<Unit> {
    override fun invoke() = onProductAction(ProductAction.DECREMENT)
}
