package com.taltelin.mobile.returns.view.result

import com.taltelin.mobile.returns.model.ReturnableItem

/**
 * What the result screen shows for one seller's answer to a return: the seller (null for the
 * store itself) and the items of the return it answered for.
 */
data class SellerResponseViewData(
    val sellerName: String?,
    val items: List<ReturnableItem>
)
