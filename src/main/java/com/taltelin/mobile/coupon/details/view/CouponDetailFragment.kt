/*
 * Details page for one coupon that reuses the list. Its filter keeps the coupon the id names, it
 * shows the failed-loading text when none matches, search is hidden, and taps on the coupon do
 * nothing.
 */
package com.taltelin.mobile.coupon.details.view

import androidx.core.os.bundleOf
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.list.view.CouponListFragment
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponId

/**
 * One coupon's details, with its clip button; says so when there is no such coupon.
 */
class CouponDetailFragment() : CouponListFragment() {

    /**
     * Use this constructor; the empty one lets the system recreate the fragment, which restores
     * these arguments.
     */
    constructor(id: CouponId, analytics: CouponAnalytics?) : this() {
        arguments = bundleOf(ARG_COUPON_ID to id, ARG_ANALYTICS to analytics)
    }

    override val title: CharSequence? get() = getString(R.string.coupon_details_toolbar_title)

    override val emptyMessage = R.string.loading_get_coupon_failed

    /**
     * This throws when the arguments have no ARG_COUPON_ID.
     */
    override fun shows(coupon: Coupon) = requireArguments().getParcelable<CouponId>(ARG_COUPON_ID)!!.names(coupon)

    override fun open(coupon: Coupon) = Unit

    private companion object {
        const val ARG_COUPON_ID = "ARG_COUPON_ID"
        const val ARG_ANALYTICS = "ARG_ANALYTICS"
    }
}
