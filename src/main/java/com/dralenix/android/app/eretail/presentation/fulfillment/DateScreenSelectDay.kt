/*
 * Wraps one fulfillment slot and the date-time view model as a no-argument function, so invoking
 * it selects that slot's day.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.ui.fulfillment.date_time.DateTimeFragmentViewModel

internal class DateScreenSelectDay(
    val viewModel: DateTimeFragmentViewModel,
    val slot: FulfillmentSlot
): () -> Unit {
    override fun invoke() {
        viewModel.selectDay(slot)
    }
}
