/*
 * Three values with no fields; they compare by declaration order through ordinal.
 */
package com.taltelin.mobile.purchasehistory.model

/**
 * How far a delivery order in progress has come.
 */
enum class DeliverySubStatus {
    DRIVER_ASSIGNED,
    OUT_FOR_DELIVERY,
    DELIVERED
}
