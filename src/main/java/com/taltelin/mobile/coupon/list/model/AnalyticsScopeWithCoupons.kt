package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.coupon.common.model.AnalyticsPageScope

/**
 * A coupon page whose analytics events name the coupons shown.
 */
interface AnalyticsScopeWithCoupons : AnalyticsPageScope {
    /** The cash back deals tab. */
    object CashBackDeals : AnalyticsScopeWithCoupons
}
