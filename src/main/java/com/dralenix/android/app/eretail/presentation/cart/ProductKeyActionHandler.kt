/*
 * Turns a two-argument callback into a one-argument ProductAction handler by supplying the
 * product's key. The key is read from the product on every call, not fixed when the handler is
 * built.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

internal class ProductKeyActionHandler(
    private val onProductAction: (String, ProductAction) -> Unit,
    private val product: MutableStateProductModule,
): Function1<ProductAction, Unit> {
    override fun invoke(pa: ProductAction) {
        onProductAction(product.key, pa)
    }
}
