package com.dralenix.android.app.eretail.ui.checkout

/**
 * Calls [CheckoutReviewFragment.enableCheckout] to enable the checkout button.
 */
class CheckoutReviewEnableCheckout(private val fragment: CheckoutReviewFragment) {

    /**
     * Suspending, so it can only be called from a coroutine.
     */
    suspend operator fun invoke() {
        fragment.enableCheckout()
    }
}
