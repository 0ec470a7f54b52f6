/*
 * Two states of a coupon: not yet clipped, or already clipped.
 */
package com.taltelin.mobile.coupon.common.model

/**
 * Whether a coupon is on the customer's card yet.
 */
enum class CouponState {
    Unclipped,
    Clipped
}
