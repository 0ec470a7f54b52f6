package com.taltelin.mobile.digitalcoupons.domain

import com.google.gson.annotations.SerializedName

/**
 * A group of the filters coupons can be narrowed by (such as their categories): its [name] and
 * the [filters] in it.
 */
data class CouponFilterGroup(
    @SerializedName("name")
    val name: String,
    @SerializedName("filters")
    val filters: List<String>?
)
