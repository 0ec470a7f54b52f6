/*
 * Stores cart totals only if the request succeeded and its job was not cancelled.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.network.ERetailResponse

internal fun CartViewModel.handleTotalsResponse(response: ERetailResponse<CartTotals>) {
    // A null totalsJob fails the false check, so the result is dropped.
    if (response.isSuccessful && totalsJob?.isCancelled == false) {
        totalValue.value = response.body()
    }
    totalsJob = null
}
