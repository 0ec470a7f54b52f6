/*
 * Carries the input for one coupon controller build: coupons, optional trackers, an optional title
 * and optional discounts. equals and hashCode are overridden to compare the arrays by content
 * rather than by reference.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.controllers

import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker

data class EpoxyCouponControllerItems(
    var coupons: Array<Coupon>,
    var trackers: Array<PromotionsTracker>?,
    val title: String? = null,
    val discounts: Array<DiscountDetails>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EpoxyCouponControllerItems

        // The nullable arrays count as equal only when both are null or both hold equal contents.
        if (!coupons.contentEquals(other.coupons)) return false
        if (trackers != null) {
            if (other.trackers == null) return false
            if (!trackers.contentEquals(other.trackers)) return false
        } else if (other.trackers != null) return false
        if (title != other.title) return false
        if (discounts != null) {
            if (other.discounts == null) return false
            if (!discounts.contentEquals(other.discounts)) return false
        } else if (other.discounts != null) return false

        return true
    }

    /**
     * Combines the field hashes with the usual multiplier of 31, and a null array or title
     * contributes 0. Since coupons and trackers are var, reassigning them changes both this hash
     * and equals.
     */
    override fun hashCode(): Int {
        var result = coupons.contentHashCode()
        result = 31 * result + (trackers?.contentHashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (discounts?.contentHashCode() ?: 0)
        return result
    }
}
