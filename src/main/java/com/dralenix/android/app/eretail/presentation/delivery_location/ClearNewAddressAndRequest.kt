package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Drops the current new address and asks the view model to get another one.
private class ClearNewAddressAndRequest(
    private val viewModel: DeliveryLocationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Null is set before the flag is raised, so the old address is gone by then.
        viewModel.newAddress = null
        viewModel.getNewAddress = true
    }
}
