package com.taltelin.mobile.digitalcoupons.domain

/** A coupon of any program, as the coupon lists show it. */
typealias BaseCoupon = Coupon
