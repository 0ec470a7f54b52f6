/*
 * Turns an order's status string, fulfillment type and any cancellation request into one of the
 * integer codes below. Callers compare these codes with < and >, so their order matters: 1 to 5
 * are steps still under way, 6 and 7 are finished, and 8 and 9 are cancellation states.
 */
package com.dralenix.android.app.eretail.ui.orders

import com.dralenix.android.app.eretail.model.response.order.recent.CancellationRequest

class OrderStateHelper {

    companion object {
        const val RECEIVED = 1
        const val PLACED = 2
        const val IN_PROGRESS = 3
        const val OUT_FOR_DELIVERY = 4
        const val READY_FOR_PICKUP = 5
        const val DELIVERED = 6
        const val PICKED_UP = 7
        const val CANCELLED = 8
        const val PENDING_CANCELLATION = 9
        // A threshold, not a status of its own: picking is done from the first status after
        // IN_PROGRESS (the order awaits delivery or pickup).
        const val PICKING_COMPLETE = OUT_FOR_DELIVERY
    }

    fun getAppropriateStatus(status: String, type: String, cancellationRequest: CancellationRequest?): Int {
        val orderStatus: Int
        // A pending cancellation request wins over the status string, so a "complete" order with a
        // pending request still returns PENDING_CANCELLATION.
        if (cancellationRequest != null && "pending" == cancellationRequest.status) {
            return PENDING_CANCELLATION
        } else {
            orderStatus = when (status) {
                "placed" -> PLACED
                "in_progress" -> IN_PROGRESS
                "awaiting_fulfillment_complete" -> {
                    // Any type other than exactly "delivery" is handled as pickup, here and for
                    // "complete".
                    if (type == "delivery") OUT_FOR_DELIVERY else READY_FOR_PICKUP
                }
                "complete" -> {
                    if (type == "delivery") DELIVERED else PICKED_UP
                }
                "cancelled" -> {
                    CANCELLED
                }
                else -> {
                    // Any status not matched above falls back to RECEIVED, the lowest code.
                    RECEIVED
                }
            }
        }
        return orderStatus
    }
}
