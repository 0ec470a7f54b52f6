/*
 * Hub tabs, each pairing a title string with the filter its list applies: AllCoupons keeps every
 * coupon, MyCoupons only clipped ones.
 */
package com.taltelin.mobile.coupon.common.model

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * A tab of the coupon hub: its [title] and the coupons it [shows].
 */
enum class CouponTabType(@StringRes val title: Int, val shows: (Coupon) -> Boolean) {
    AllCoupons(R.string.coupons_tab_all, { true }),
    MyCoupons(R.string.coupons_tab_mine, { it.clipped })
}
