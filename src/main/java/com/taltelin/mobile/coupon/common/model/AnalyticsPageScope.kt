package com.taltelin.mobile.coupon.common.model

/**
 * The coupon page analytics reports an event on.
 */
interface AnalyticsPageScope
