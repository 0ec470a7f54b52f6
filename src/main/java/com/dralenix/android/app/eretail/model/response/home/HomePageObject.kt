/*
 * Holds the modules of a home page response, and its different method decides whether a newly
 * received page should count as changed from one already held. The checks run in a fixed order and
 * stop at the first mismatch. They compare the first upcoming order id, then the promo unit count
 * of the first banner module, then the promo banner name. Last come the product and coupon entries
 * of each item list, matched by position.
 */
package com.dralenix.android.app.eretail.model.response.home

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.order.NextUpcomingOrderModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits

class HomePageObject(
    val itemListModules: Array<ItemListModule>,
    val bannerModules: Array<BannerModule>?,
    val moduleOrderIds: Array<String>?,
    val nextUpcomingOrderModules: Array<NextUpcomingOrderModule>?,
    val banner: V3PromoUnits?,
    val pageDetailModule: PageDetailModule?
) {

    /**
     * Returns true as soon as one checkpoint differs and false only when every checkpoint matches.
     * A null other always ends in true, at the latest when its item lists are read.
     */
    fun different(other: HomePageObject?): Boolean {
        // upcoming order
        val order1Id = this.nextUpcomingOrderModules?.firstOrNull()?.orderId
        val order2Id = other?.nextUpcomingOrderModules?.firstOrNull()?.orderId
        if (order1Id != order2Id)
            return true

        // banners
        val banner1Count = this.bannerModules?.firstOrNull()?.promoUnits?.size
        // Only the size of the first banner module's promo units is compared, so two pages whose
        // first modules hold the same number of units pass this step.
        val banner2Count = other?.bannerModules?.firstOrNull()?.promoUnits?.size
        if (banner1Count != banner2Count)
            return true
        val banner1Name = this.banner?.name
        val banner2Name = other?.banner?.name
        if (banner1Name != banner2Name)
            return true

        // item lists
        val itemList2 = other?.itemListModules ?: return true
        // Equal list counts are required so that index i below stays in range for both pages.
        if (this.itemListModules.size != itemList2.size) return true

        // Lists are matched by index, so the same modules in a different order count as different.
        for (i in this.itemListModules.indices) {
            // products
            val products1 = this.itemListModules[i].items.productItems
            val products2 = itemList2[i].items.productItems
            // A null product array and an empty one both count as size 0 and compare equal. In
            // that case the inner loop does not run.
            if ((products1?.size ?: 0) != (products2?.size ?: 0))
                return true
            if (products1 != null) {
                for (j in products1.indices) {
                    val product1 = products1[j]
                    // Because the sizes are equal, get(j) stays in range. A null product on this
                    // side is skipped, because null == true is false.
                    if (product1?.isDifferent(products2?.get(j)) == true)
                        return true
                }
            }

            // coupons
            val coupons1 = this.itemListModules[i].items.productCouponItems
            val coupons2 = itemList2[i].items.productCouponItems
            if ((coupons1?.size ?: 0) != (coupons2?.size ?: 0))
                return true
            if (coupons1 != null) {
                for (j in coupons1.indices) {
                    val coupon1 = coupons1[j]
                    // Same rule as for products: a null coupon on this side never counts as a
                    // difference.
                    if (coupon1?.isDifferent(coupons2?.get(j)) == true)
                        return true
                }
            }
        }
        return false
    }
}
