package com.taltelin.mobile.returns.view

import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.view.result.SellerResponseViewData

/**
 * Screens of the returns flow; Details carries the item to edit and Result carries the seller
 * responses.
 */
sealed class ReturnsState {
    object Select : ReturnsState()
    data class Details(val item: ReturnableItem) : ReturnsState()
    object Review : ReturnsState()
    object PurchaseDetails : ReturnsState()
    data class Result(val sellerResponses: List<SellerResponseViewData>) : ReturnsState()
}
