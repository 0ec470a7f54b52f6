package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Clears the address state held by the confirm-address view model.
internal class ClearAddressesAction(
    private val viewModel: DeliveryLocationViewModel,
) : () -> Unit {
    /**
     * Holds no state of its own; each tap just calls clearAddresses.
     */
    override fun invoke() {
        viewModel.clearAddresses()
    }
}
