/*
 * Pairs the base event's response type with the coupon job it reports on.
 */
package com.taltelin.mobile.digitalcoupons.service

import com.taltelin.mobile.service.ServiceEvent

/**
 * The outcome of the coupon service's work of [serviceType].
 */
class CouponServiceEvent(
    responseType: ServiceResponseType,
    val serviceType: CouponServiceType
) : ServiceEvent(responseType) {

    /**
     * Refresh is the only job kind.
     */
    enum class CouponServiceType {
        Refresh
    }
}
