/*
 * Declares the four click actions that coupon, promotion tracker and header models report back to
 * the screen hosting the coupon list.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.callbacks

import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule

interface EpoxyCouponCallback {
    fun onCouponClick(coupon: Coupon)
    fun onTrackerClick(tracker: PromotionsTracker)
    fun onViewAllClick(itemListModule: ItemListModule)
    fun onCouponClip(coupon: Coupon)
}
