package com.taltelin.mobile.coupon.common.model

/**
 * How a coupon screen sets the hub's bars.
 */
sealed class CouponActionBarSupport {
    /** The bar shows [title]; the app bar and the search box each unless hidden. */
    data class Title(
        val title: String,
        val hideAppBar: Boolean,
        val hideSearchBox: Boolean
    ) : CouponActionBarSupport()
}
