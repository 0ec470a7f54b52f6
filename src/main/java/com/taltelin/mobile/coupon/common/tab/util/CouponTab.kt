/*
 * Contract between a tabs screen and its pages: pages report leaving toward another tab and send
 * their coupon counts. getTabHost tries the parent fragment first, then the activity, and gives
 * null if neither is a CouponTabHost.
 */
package com.taltelin.mobile.coupon.common.tab.util

import androidx.fragment.app.Fragment
import com.taltelin.mobile.coupon.common.model.AnalyticsAction
import com.taltelin.mobile.coupon.common.model.AnalyticsPageScope

/**
 * A page of a coupon tabs screen.
 */
interface CouponTab {
    /** The customer is leaving [fromPage] for the tab at [position]. */
    fun onTabStartNavigate(fromPage: AnalyticsPageScope, action: AnalyticsAction, position: Int)
}

/**
 * The tabs screen that shows each tab's coupon count.
 */
interface CouponTabHost {
    fun setTabCount(tab: CouponTab, count: Int)
}

/** The tabs screen this fragment is a tab of, if any. */
fun Fragment.getTabHost(): CouponTabHost? = parentFragment as? CouponTabHost ?: activity as? CouponTabHost
