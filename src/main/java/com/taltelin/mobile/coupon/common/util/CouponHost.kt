/*
 * Bar settings of the hosting activity; each coupon fragment overwrites them when its view is
 * created.
 */
package com.taltelin.mobile.coupon.common.util

/**
 * The screen hosting the coupon fragments: each fragment sets the bars as it needs them.
 */
interface CouponHost {
    var hasUpNavigation: Boolean
    var searchVisible: Boolean
    var signInVisible: Boolean
    var actionBarTitle: CharSequence?
}
