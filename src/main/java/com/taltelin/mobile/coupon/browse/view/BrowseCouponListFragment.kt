/*
 * A CouponListFragment that keeps only the coupons of one browse category, read from its
 * arguments.
 */
package com.taltelin.mobile.coupon.browse.view

import androidx.core.os.bundleOf
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.list.view.CouponListFragment
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * The coupons of a browse category, by its id; titled with its short title when it has one.
 */
class BrowseCouponListFragment : CouponListFragment() {

    /**
     * The id is read from the arguments on every access, and build is where they are set.
     */
    private val categoryId get() = requireArguments().getString(ARG_BROWSE_CATEGORY_ID).orEmpty()

    /**
     * Without a short title, the category id is shown as the title.
     */
    override val title: CharSequence? get() = requireArguments().getString(ARG_CATEGORY) ?: categoryId

    /**
     * Categories are compared ignoring case, so "Dairy" matches "dairy". A coupon with no
     * categories is never shown.
     */
    override fun shows(coupon: Coupon) = coupon.categories.orEmpty().any { it.equals(categoryId, true) }

    companion object {
        private const val ARG_BROWSE_CATEGORY_ID = "ARG_BROWSE_CATEGORY_ID"
        private const val ARG_ANALYTICS = "ARG_ANALYTICS"

        /**
         * Any of the three values may be null. Analytics is stored as a Parcelable under
         * ARG_ANALYTICS.
         */
        fun build(browseCategoryId: String?, browseCategoryShortTitle: String?, analytics: CouponAnalytics?) =
            BrowseCouponListFragment().apply {
                arguments = bundleOf(
                    ARG_BROWSE_CATEGORY_ID to browseCategoryId,
                    ARG_CATEGORY to browseCategoryShortTitle,
                    ARG_ANALYTICS to analytics
                )
            }
    }
}
