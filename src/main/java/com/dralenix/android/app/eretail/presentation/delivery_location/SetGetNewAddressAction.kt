package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Asks the confirm-address view model to get a new address.
private class SetGetNewAddressAction(
    private val viewModel: DeliveryLocationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Only raises the flag; it never resets it or touches newAddress.
        viewModel.getNewAddress = true
    }
}
