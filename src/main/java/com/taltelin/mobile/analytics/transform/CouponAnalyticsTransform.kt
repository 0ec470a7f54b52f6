package com.taltelin.mobile.analytics.transform

import com.taltelin.analytics.scenarios.ViewCoupon
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics

/**
 * Returns [ViewCoupon.Search] nested object
 *
 * This is the aggregation of various properties present in [CouponAnalytics]
 */
fun CouponAnalytics.toViewCouponSearch(): ViewCoupon.Search? {
    // Null when there is no search data; valueOf throws if the type name has no SearchType
    // constant.
    return searchData?.let {
        ViewCoupon.Search(
            term = it.term,
            type = ViewCoupon.Search.SearchType.valueOf(it.type.name),
            id = it.productSearchId
        )
    }
}
