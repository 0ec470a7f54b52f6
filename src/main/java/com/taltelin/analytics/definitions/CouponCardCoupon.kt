package com.taltelin.analytics.definitions

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * A coupon as reported on a coupon card. Counts are -1 and texts empty when the coupon does not
 * give them; [ivc] is the retailer's own coupon id and [softcoinCouponId] the coupon service's.
 */
@Parcelize
@Serializable
data class CouponCardCoupon(
    val deliveryEligibleCoupon: Boolean,
    val inStoreEligibleCoupon: Boolean,
    val monetization: Monetization,
    val pickupEligibleCoupon: Boolean,
    val shipEligibleCoupon: Boolean,
    val brand: String,
    val category: List<String>,
    val couponDescription: String,
    val couponLoaded: Boolean,
    val couponNumberOfUses: Long,
    val couponProductsNeeded: Long,
    val couponSavings: Double,
    val ivc: String?,
    val softcoinCouponId: String
) : Parcelable {

    /**
     * Whether the coupon is placed by a paid (monetized) placement.
     */
    @Parcelize
    @Serializable
    data class Monetization(
        val monetized: Boolean
    ) : Parcelable
}
