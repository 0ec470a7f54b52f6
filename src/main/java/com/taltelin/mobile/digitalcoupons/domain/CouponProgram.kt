package com.taltelin.mobile.digitalcoupons.domain

import com.google.gson.annotations.SerializedName

/**
 * The coupons the coupon service offers the customer.
 */
data class CouponProgram(
    @JvmField
    @SerializedName("coupons")
    val coupons: List<Coupon>,
    @SerializedName("filterGroups")
    val filterGroups: List<CouponFilterGroup>? = null
)
