/*
 * Hands a slots response straight to the callback unchanged and returns what the callback returns.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlotsModule
import com.dralenix.android.app.eretail.network.ERetailResponse

internal fun getSlotsResult(
    callback: ((ERetailResponse<FulfillmentSlotsModule>) -> Unit),
    response: ERetailResponse<FulfillmentSlotsModule>
) = callback(response)
