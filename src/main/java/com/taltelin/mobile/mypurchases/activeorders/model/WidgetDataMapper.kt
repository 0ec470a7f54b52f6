/*
 * Pairs an order's details with a summary made from its number; PendingOrderWidget.bind uses both.
 */
package com.taltelin.mobile.mypurchases.activeorders.model

import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import javax.inject.Inject

/**
 * Builds what the pending order widget shows from an order's details.
 */
class WidgetDataMapper @Inject constructor() {

    /**
     * The summary carries only the order number taken from details.
     */
    fun map(details: PurchaseDetails) = WidgetData(details, OrderSummary(details.getOrderNo()))
}

/**
 * A pending order as its widget shows it, and the summary that opens its details.
 */
data class WidgetData(val details: PurchaseDetails, val summary: OrderSummary)
