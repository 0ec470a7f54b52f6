package com.dralenix.android.app.eretail.ui.checkout

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.checkout.CustomTipOverlay

/**
 * Wrapper around [CustomTipOverlay] which renders the custom tip overlay.
 */
class CheckoutReviewTipOverlay(private val fragment: CheckoutReviewFragment) {

    @Composable
    operator fun invoke() {
        // Reads the same tipConfig property that CheckoutReviewSelectTip passes to SelectTip.
        CustomTipOverlay(
            customTipConfig = fragment.mViewModel.tipConfig
        )
    }
}
