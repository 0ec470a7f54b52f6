package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Tells the confirm-address view model to use the address.
private class UseAddressAction(
    private val viewModel: DeliveryLocationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Holds no state of its own; each call goes straight to useAddress.
        viewModel.useAddress()
    }
}
