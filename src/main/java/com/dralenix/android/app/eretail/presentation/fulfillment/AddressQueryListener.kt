package com.dralenix.android.app.eretail.presentation.fulfillment

internal class AddressQueryListener(
    private val query: String?,
    private val viewModel: DeliveryGhostStoreViewModel
) : (String) -> Unit {
    // Only search when the text differs from both the current query and the selected address
    override fun invoke(input: String) = if (input != query && input != viewModel.address.value?.pretty) {
        viewModel.getPlacePredictions(input)
    } else {
        // Unit keeps both branches matching the (String) -> Unit type.
        Unit
    }
}
