/*
 * Callable no-op action that does nothing when invoked.
 */
package com.dralenix.android.app.eretail.presentation.cart

internal object AddConfigurableProductsHandler : (() -> Unit) {
    override fun invoke() {
        // noop
    }
}
