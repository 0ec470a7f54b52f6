package com.taltelin.mobile.coupon.common.util.analytics

/**
 * Where an item stands in its list.
 */
data class Position(val zeroBasedPosition: Int)
