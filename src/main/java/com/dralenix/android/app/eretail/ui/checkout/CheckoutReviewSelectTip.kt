/*
 * Renders the tip selection composable for the checkout review, reading the pickup flag and tip
 * configuration from the fragment's view model on each composition.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.checkout.SelectTip

/**
 * Wrapper around [SelectTip] which renders the select tip screen
 * during the checkout review phase.
 */
class CheckoutReviewSelectTip(private val fragment: CheckoutReviewFragment) {

    @Composable
    operator fun invoke() {
        // The header depends only on mCheckoutIsPickup: true selects the pickup header, false the
        // delivery header; tipConfig is passed straight through.
        SelectTip(
            headerText = stringResource(
                if (fragment.mViewModel.mCheckoutIsPickup)
                    R.string.checkout_tip_header_pickup
                else
                    R.string.checkout_tip_header_delivery

            ),
            tipConfig = fragment.mViewModel.tipConfig
        )
    }
}
