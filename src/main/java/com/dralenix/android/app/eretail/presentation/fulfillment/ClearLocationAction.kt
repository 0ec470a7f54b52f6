/*
 * Click handler that forwards to the view model's onLocationAutoCompleteClear.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

internal class ClearLocationAction(private val viewModel: DeliveryGhostStoreViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLocationAutoCompleteClear()
    }
}
