/*
 * Adds factory functions to ViewCoupon's companion that assemble a ViewCoupon scenario holding
 * exactly one CouponCardCoupon. The coupon comes either from a scanned best-customer item or from
 * a coupon together with the product it qualifies. Both builders set the page, item index and kpm
 * fields, and the navigation builder also pulls search data and browse category from
 * CouponAnalytics.
 */
package com.taltelin.mobile.analytics.transform

import com.taltelin.analytics.definitions.CouponCardCoupon
import com.taltelin.analytics.definitions.ViewCouponProduct
import com.taltelin.analytics.scenarios.ViewCoupon
import com.taltelin.analytics.values.AppPageName
import com.taltelin.mobile.bestCustomerConnect.model.ScanItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.modality.ModalityType

/**
 * Everything except the title, id, index and page is a fixed literal. A null scanItem id becomes
 * an empty string, and the Int index is widened to Long.
 */
fun ViewCoupon.Companion.buildForBestCustomer(
    pageName: AppPageName,
    itemIndex: Int,
    scanItem: ScanItem
): ViewCoupon {
    return ViewCoupon(
        false,
        navComponent = "scan code",
        coupons = listOf(
            CouponCardCoupon(
                false,
                false,
                CouponCardCoupon.Monetization(false),
                false,
                false,
                "",
                emptyList(),
                scanItem.title,
                false,
                0L,
                0L,
                0.0,
                "",
                scanItem.id ?: ""
            )
        ),
        itemIndex = itemIndex.toLong(),
        kpm = false,
        page = pageName
    )
}

fun ViewCoupon.Companion.buildForCouponNavigation(
    componentName: String,
    pageName: AppPageName,
    coupon: Coupon,
    product: EnrichedProduct,
    activeModalityType: ModalityType,
    analytics: CouponAnalytics,
    itemIndex: Long
): ViewCoupon {

    // The single qualifying product takes its eligibility and monetization values from
    // EnrichedProduct extensions, while in-store eligibility is always false. Category ids are
    // turned into strings, and search is null when analytics has no searchData.
    return ViewCoupon(
        false,
        coupons = listOf(coupon.toAnalyticsCouponCardCoupon()),
        qualifyingProducts = listOf(
            ViewCouponProduct(
                eligibleDelivery = product.analyticsDeliveryEligible,
                eligibleInStore = false,
                eligiblePickup = product.analyticsPickupEligible,
                eligibleShipping = product.analyticsShipEligible,
                promoPrice = product.isPromoPriceAvailable(activeModalityType),
                productCategoryIDS = product.categoryIds.map { it.toString() },
                productCategory = product.categoryNames,
                productName = product.title,
                productIDS = product.upc,
                isMonetized = product.analyticsIsMonetized(),
                monetization = product.analyticsViewCouponProductMonetization()
            )
        ),
        search = analytics.toViewCouponSearch(),
        coupontype = analytics.selectedBrowseCategoryWithHyphens,
        navComponent = componentName,
        itemIndex = itemIndex,
        kpm = coupon.analyticsKpm,
        page = pageName
    )
}
