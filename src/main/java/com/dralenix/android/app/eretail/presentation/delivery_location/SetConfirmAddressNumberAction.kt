package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Passes house-number changes to the confirm-address view model.
private class SetConfirmAddressNumberAction(
    private val viewModel: DeliveryLocationViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stores the raw text with no validation; empty input is stored as "".
        viewModel.confirmAddressNumber = it
    }
}
