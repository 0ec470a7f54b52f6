package com.dralenix.android.app.eretail.presentation.fulfillment

import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot

/**
 * Binds one slot to the view model, so invoking it selects that day.
 */
private class DateScreenSelectDay(
    val viewModel: DateTimeFragmentViewModel,
    val slot: FulfillmentSlot
): () -> Unit {
    override fun invoke() {
        viewModel.selectDay(slot)
    }
}
