/*
 * Three states; isComplete is true only for COMPLETE.
 */
package com.taltelin.mobile.purchasehistory.model

/**
 * Where an order stands.
 */
enum class OrderStatus {
    IN_PROGRESS,
    COMPLETE,
    CANCELLED;

    val isComplete: Boolean
        get() = this == COMPLETE
}
