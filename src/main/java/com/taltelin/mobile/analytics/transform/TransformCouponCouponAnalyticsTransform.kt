@file:JvmName("TransformCouponCouponAnalyticsTransform")

package com.taltelin.mobile.analytics.transform

import com.taltelin.analytics.definitions.CouponCardCoupon
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.modality.ModalityType

/**
 * Contains extensions on the Coupon class that
 * allow for checking and transforming a coupon
 * into analytics values
 */

/**
 * Checks if coupon is delivery eligible
 */
val Coupon.analyticsDeliveryEligibleCoupon: Boolean
    get() {
        // Null modalities count as not eligible, never as an error. The three checks below follow
        // the same rule.
        return this.modalities?.contains(ModalityType.DELIVERY) ?: false
    }

/**
 * Checks if coupon is instore eligible
 */
val Coupon.analyticsInStoreEligibleCoupon: Boolean
    get() {
        return this.modalities?.contains(ModalityType.IN_STORE) ?: false
    }

/**
 * Checks if coupon is pickup eligible
 */
val Coupon.analyticsPickupEligibleCoupon: Boolean
    get() {
        return this.modalities?.contains(ModalityType.PICKUP) ?: false
    }

/**
 * Checks if coupon is ship eligible
 */
val Coupon.analyticsShipEligibleCoupon: Boolean
    get() {
        return this.modalities?.contains(ModalityType.SHIP) ?: false
    }

/**
 * Brand associated with the coupon, or an empty string
 */
val Coupon.analyticsCouponBrand: String
    get() {
        return this.brandName ?: ""
    }

/**
 * List of categories associated with the coupon, or an empty list
 */
val Coupon.analyticsCouponCategory: List<String>
    get() {
        return this.categories ?: listOf()
    }

/**
 * Description associated with the coupon with commas removed, or an empty string
 */
val Coupon.analyticsCouponDescription: String
    get() {
        // Commas are removed rather than escaped: "Buy 2, save $1" becomes "Buy 2 save $1".
        return this.description?.replace(",", "") ?: ""
    }

/**
 * Converts the coupons number of uses to a long, or -1 if it is missing or not a number
 */
val Coupon.analyticsCouponNumberOfUses: Long
    get() {
        // Missing and non-numeric values both give -1, so they cannot be told apart: "5" gives 5,
        // and "abc" or null gives -1.
        return this.redemptionsAllowed?.toLongOrNull() ?: -1L
    }

/**
 * Converts the coupons products needed to a long, or -1 if it is missing
 */
val Coupon.analyticsCouponProductsNeeded: Long
    get() {
        // -1 marks a missing value, so a real requirement of 0 still reports as 0.
        return this.requirementQuantity?.toLong() ?: -1L
    }

/**
 * Converts the coupons savings to a double, or -1.0 if it is missing
 */
val Coupon.analyticsCouponSavings: Double
    get() {
        return this.savings?.toDouble() ?: -1.0
    }

/**
 * Softcoin coupon ID of the coupon
 */
val Coupon.analyticsSoftcoinCouponId: String
    get() {
        return this.id
    }

/**
 * Whether the coupon has monetization details
 */
val Coupon.analyticsKpm: Boolean
    get() {
        // This is true whenever details exist, even with no placementId. That differs from the
        // card's monetization flag, which needs a non-empty placementId.
        return this.monetizationDetails != null
    }

/**
 * Transforms the models of Coupon to CouponCardCoupon
 */
fun Coupon.toAnalyticsCouponCardCoupon(couponLoaded: Boolean = false): CouponCardCoupon {
    // couponLoaded is false unless the caller passes it. ivc is passed through unchanged and gets
    // no fallback.
    return CouponCardCoupon(
            deliveryEligibleCoupon = this.analyticsDeliveryEligibleCoupon,
            inStoreEligibleCoupon = this.analyticsInStoreEligibleCoupon,
            monetization = CouponCardCoupon.Monetization(!monetizationDetails?.placementId.isNullOrEmpty()),
            pickupEligibleCoupon = this.analyticsPickupEligibleCoupon,
            shipEligibleCoupon = this.analyticsShipEligibleCoupon,
            brand = this.analyticsCouponBrand,
            category = this.analyticsCouponCategory,
            couponDescription = this.analyticsCouponDescription,
            couponLoaded = couponLoaded,
            couponNumberOfUses = this.analyticsCouponNumberOfUses,
            couponProductsNeeded = this.analyticsCouponProductsNeeded,
            couponSavings = this.analyticsCouponSavings,
            ivc = this.taltelinId,
            softcoinCouponId = this.analyticsSoftcoinCouponId
    )
}
