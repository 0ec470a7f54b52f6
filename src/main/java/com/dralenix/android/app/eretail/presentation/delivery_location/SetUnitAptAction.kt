package com.dralenix.android.app.eretail.presentation.delivery_location

import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Passes unit/apartment entry changes to the confirm-address view model.
private class SetUnitAptAction(
    private val viewModel: DeliveryLocationViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The full current text replaces the stored value; empty input stores "".
        viewModel.unitApt = it
    }
}
