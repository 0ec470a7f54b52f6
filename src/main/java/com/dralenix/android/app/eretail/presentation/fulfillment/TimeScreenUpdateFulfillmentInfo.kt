/*
 * Binds a fulfillment slot to the date-time view model as a no-argument function, and invoking it
 * passes that slot to updateFulfillmentInfo.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.ui.fulfillment.date_time.DateTimeFragmentViewModel

internal class TimeScreenUpdateFulfillmentInfo(
    val viewModel: DateTimeFragmentViewModel,
    val slot: FulfillmentSlot
): () -> Unit {
    override fun invoke() {
        viewModel.updateFulfillmentInfo(slot)
    }
}
