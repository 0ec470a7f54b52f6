/*
 * Names a coupon either by service id or by retailer number, and each kind matches a coupon by
 * comparing its own field.
 */
package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A coupon as a link or a screen names it: by the coupon service's id ([CouponId.invoke]) or by the
 * retailer's coupon number ([TaltelinCouponNumber]).
 */
sealed interface CouponId : Parcelable {

    /** Whether [coupon] is the one named. */
    fun names(coupon: Coupon): Boolean

    @Parcelize
    data class ServiceId(val id: String) : CouponId {
        override fun names(coupon: Coupon) = coupon.id == id
    }

    companion object {
        /**
         * Lets callers write CouponId("123") to get a ServiceId that matches the coupon whose id
         * is "123".
         */
        operator fun invoke(id: String): CouponId = ServiceId(id)
    }
}

/** A coupon named by the retailer's own coupon number. */
@Parcelize
data class TaltelinCouponNumber(val number: String) : CouponId {
    /**
     * A coupon with a null taltelinId never matches.
     */
    override fun names(coupon: Coupon) = coupon.taltelinId == number
}
