package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Second action asking the confirm-address view model to get a new address.
private class SetGetNewAddressActionB(
    private val viewModel: DeliveryLocationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Same effect as SetGetNewAddressAction: sets only the flag, leaving newAddress unchanged.
        viewModel.getNewAddress = true
    }
}
