/*
 * Screens a coupon list can lead to. The data cases carry the coupon and, for a product page, the
 * product and whether its options were tapped.
 */
package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon

/**
 * Where a coupon list sends the customer.
 */
sealed class CouponNavigationDestination {
    object CouponAdded : CouponNavigationDestination()
    object SignIn : CouponNavigationDestination()
    object RegisterCard : CouponNavigationDestination()
    data class CouponDetailPage(val coupon: BaseCoupon) : CouponNavigationDestination()
    data class ProductDetailPage(
        val coupon: BaseCoupon,
        val product: EnrichedProduct,
        val viewOptionsClicked: Boolean
    ) : CouponNavigationDestination()
}
