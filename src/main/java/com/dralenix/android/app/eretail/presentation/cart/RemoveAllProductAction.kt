/*
 * A no-argument click handler that forwards REMOVE_ALL to the given product-action callback.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction

internal class RemoveAllProductAction(
    private val onProductAction: (ProductAction) -> Unit,
): Function0<Unit> {
    override fun invoke() = onProductAction(ProductAction.REMOVE_ALL)
}
