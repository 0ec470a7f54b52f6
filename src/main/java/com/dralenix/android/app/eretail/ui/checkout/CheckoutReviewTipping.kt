/*
 * Each tipping piece wraps the fragment in a helper object and invokes it at once. tippingEffect
 * is suspend, so it runs from a coroutine, such as a launched effect.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.compose.runtime.Composable

/**
 * The tipping pieces of [CheckoutReviewFragment]'s compose views: the tip selector, the custom tip
 * overlay, and the effect that re-checks the place order button when the tip changes.
 */
@Composable
internal fun tippingContent(fragment: CheckoutReviewFragment) {
    CheckoutReviewSelectTip(fragment)()
}

@Composable
internal fun customTippingContent(fragment: CheckoutReviewFragment) {
    CheckoutReviewTipOverlay(fragment)()
}

internal suspend fun tippingEffect(fragment: CheckoutReviewFragment) {
    CheckoutReviewEnableCheckout(fragment)()
}
