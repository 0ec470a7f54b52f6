/*
 * Coupon list for a product or for a set of coupon ids, depending on which constructor filled the
 * arguments.
 */
package com.taltelin.mobile.coupon.product.view

import androidx.core.os.bundleOf
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.list.view.CouponListFragment
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * The coupons of a product (by its upc), or the coupons named by their ids.
 */
class ProductCouponsListFragment() : CouponListFragment() {

    /**
     * The ids are copied into an ArrayList so the bundle can hold them as a string list.
     */
    constructor(couponIds: List<String>, analytics: CouponAnalytics?) : this() {
        arguments = bundleOf(ARG_COUPON_IDS to ArrayList(couponIds), ARG_ANALYTICS to analytics)
    }

    constructor(upc: String, analytics: CouponAnalytics?) : this() {
        arguments = bundleOf(ARG_UPC to upc, ARG_ANALYTICS to analytics)
    }

    /**
     * When present, the id list decides alone: a coupon not in it gives false, not null, so the
     * upc is not tried. Without it, a coupon shows when its upcs contain ARG_UPC, and null upcs
     * count as none.
     */
    override fun shows(coupon: Coupon) =
        requireArguments().getStringArrayList(ARG_COUPON_IDS)?.contains(coupon.id)
            ?: coupon.upcs.orEmpty().contains(requireArguments().getString(ARG_UPC))

    private companion object {
        const val ARG_COUPON_IDS = "ARG_COUPON_IDS"
        const val ARG_UPC = "ARG_UPC"
        const val ARG_ANALYTICS = "ARG_ANALYTICS"
    }
}
