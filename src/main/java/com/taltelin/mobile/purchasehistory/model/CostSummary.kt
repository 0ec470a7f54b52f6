/*
 * Holds the cost figures for one purchase and derives the strings, colors and visibility flags a
 * screen needs to show them. The nested ViewModel reads a CostSummary once, at construction, and
 * turns nullable amounts into 0.0 plus a matching show or hide flag. The PurchaseDetails extension
 * at the end builds a CostSummary from the purchase's order summary and so is the usual entry
 * point.
 */
package com.taltelin.mobile.purchasehistory.model

import androidx.annotation.AttrRes
import androidx.annotation.StringRes

data class CostSummary(
    val subTotal: Double,
    val tax: Double?,
    val serviceFee: Double,
    val oldServiceFee: Double?,
    val savings: Double,
    val total: Double,
    val purchaseType: PurchaseType,
    val status: OrderStatus,
    val otherFees: Double
) {

    /**
     * This property is built once, when the object is created, and is not a constructor parameter,
     * so equals and hashCode ignore it and copy() builds a new one.
     */
    val viewModel: ViewModel = ViewModel(this)

    class ViewModel(costSummary: CostSummary) {
        // Only in-progress orders that are not shipped get the estimated headers; a completed
        // pickup order, for example, gets the plain total headers.
        private val displayEstimatedTotal: Boolean = costSummary.status == OrderStatus.IN_PROGRESS && !costSummary.purchaseType.isShip
        @StringRes val totalHeaderResource: Int = if (displayEstimatedTotal) R.string.my_purchases_estimated_total else R.string.my_purchases_total
        @StringRes val totalSubheaderResource: Int = if (displayEstimatedTotal) R.string.my_purchases_estimated_total_subheader else R.string.my_purchases_total_subheader
        @StringRes val fulfillmentTypeResource: Int = costSummary.purchaseType.feeTextRes
        // A resource id of 0 means the purchase type has no fee label.
        val shouldDisplayFulfillmentFee: Boolean = fulfillmentTypeResource != 0

        val serviceFee: Double = costSummary.serviceFee
        val oldServiceFee: Double = costSummary.oldServiceFee ?: 0.0
        val shouldDisplayFulfillmentFeeReduction: Boolean = costSummary.oldServiceFee != null
        val subTotal: Double = costSummary.subTotal
        // A free service fee of 0.0 is drawn in the positive ink.
        @AttrRes val serviceFeeColorAttr: Int = if (serviceFee == 0.0) R.attr.inkPositive else R.attr.inkDefault
        val total: Double = costSummary.total
        val totalSavings: Double = costSummary.savings
        val shouldDisplayTotalSavings: Boolean = totalSavings != 0.0
        val tax: Double = costSummary.tax ?: 0.0
        // A null tax becomes 0.0 and stays hidden, as does a negative one.
        val taxShouldBeDisplayed: Boolean = tax > 0.0
        val otherFees: Double = costSummary.otherFees
        val otherFeesShouldBeDisplayed: Boolean = otherFees > 0.0
    }
}

/**
 * With a charge of 5.0 and a discounted charge of 2.0, the fee shown is 3.0 and the old fee is 5.0
 * when a discount applies. otherFees comes from the PurchaseDetails itself, not from its order
 * summary.
 */
fun PurchaseDetails.getCostSummary(): CostSummary {
    return with(orderSummary) {
        CostSummary(
            subTotal = lineSubTotal,
            tax = taxTotal,
            serviceFee = serviceCharge - discountedServiceCharge,
            oldServiceFee = if (hasServiceChargeDiscount) serviceCharge else null,
            savings = discount,
            total = grandTotal,
            purchaseType = purchaseType,
            status = status,
            otherFees = this@getCostSummary.otherFees
        )
    }
}
