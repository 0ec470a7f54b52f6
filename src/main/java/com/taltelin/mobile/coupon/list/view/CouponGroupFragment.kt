/*
 * Coupon list for one category named in the arguments. title does double duty: the toolbar shows
 * the name, and shows keeps coupons whose categories contain exactly that string, with null
 * categories counting as none.
 */
package com.taltelin.mobile.coupon.list.view

import androidx.core.os.bundleOf
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * The coupons of one category, by its name.
 */
class CouponGroupFragment : CouponListFragment() {

    override val title: CharSequence? get() = requireArguments().getString(ARG_CATEGORY)

    override fun shows(coupon: Coupon) = coupon.categories.orEmpty().contains(title)

    companion object {
        fun build(couponCategory: String?) =
            CouponGroupFragment().apply { arguments = bundleOf(ARG_CATEGORY to couponCategory) }
    }
}
