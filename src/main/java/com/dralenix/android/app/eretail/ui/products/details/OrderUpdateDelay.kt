package com.dralenix.android.app.eretail.ui.products.details

import kotlinx.coroutines.delay

/**
 * Helper class for order update delay.
 *
 * ProductDetailsFragment
 */
internal class OrderUpdateDelay(private val fragment: ProductDetailsFragment) {
    /**
     * Runs under the caller's scope; if that scope is cancelled during the one-second wait, the
     * compose rebuild is skipped.
     */
    suspend operator fun invoke() {
        delay(1000)
        fragment.initProductCompose()
    }
}
