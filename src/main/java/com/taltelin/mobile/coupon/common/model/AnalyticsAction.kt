package com.taltelin.mobile.coupon.common.model

/**
 * What the customer did, as analytics reports it.
 */
interface AnalyticsAction
