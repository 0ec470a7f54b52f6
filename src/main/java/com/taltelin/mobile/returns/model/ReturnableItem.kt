package com.taltelin.mobile.returns.model

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Parcelling writes only constructor properties, so isMarketplaceItem is recomputed on restore.
 * refundTotal follows quantityToRefund: quantity 2 at 1.50 gives 3.0, and a later change of the
 * quantity changes it.
 */
@Parcelize
data class ReturnableItem(
    val upc: String,
    val description: String,
    val lineItemReference: String,
    val refundableQuantity: Int, // max quantity customer may return (quantity purchased - quantity refunded)
    val refundedQuantity: Int, // quantity that has already been refunded
    val imageURL: String,
    val unitPrice: Double,

    val sellerName: String?,
    val sellerId: String?,

    var quantityToRefund: Int = 0, // quantity of item that the user has selected for return.
    var returnReason: ReturnReason = ReturnReason.NO_REASON,
    var note: String = ""
) : Parcelable {

    /**
     * Whether the return item is a marketplace (seller) item
     */
    @IgnoredOnParcel
    val isMarketplaceItem = sellerName != null

    /**
     * Total refund amount for the currently selected quantity
     */
    val refundTotal get() = quantityToRefund * unitPrice
}
