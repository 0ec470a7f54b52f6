/*
 * Turns an EpoxyCouponControllerItems into Epoxy models for promotion trackers, coupons and
 * discounts, placed either straight into the controller or inside a no-snap carousel. buildModels
 * picks the target, and buildGroup then adds an optional header followed by the item models. Items
 * are added in the order trackers, coupons, discounts, and one shared counter caps how many
 * appear. Each discount's coupon configuration is merged with the coupons into an ItemListModule,
 * which the header's View All listener passes to the callback. mForceViewAll is read only while
 * models are built, so it has to be set before a build to take effect.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.controllers

import android.view.View

import com.airbnb.epoxy.TypedEpoxyController
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemModule
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.EpoxyCarouselNoSnapBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.carouselNoSnapBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.EpoxyCouponHolderBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.EpoxyCouponHolder_
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.EpoxyPromotionsTrackerHolderBuilder
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.EpoxyPromotionsTrackerHolder_
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.HeaderEpoxyHolder_

class EpoxyCouponController(val mCallback: EpoxyCouponCallback, private val forCarousel: Boolean) :
    TypedEpoxyController<EpoxyCouponControllerItems>() {

    /**
     * Read by buildGroup only on the carousel path, where it forces the header and its View All
     * button even with 10 or fewer items.
     */
    var mForceViewAll = false

    override fun buildModels(container: EpoxyCouponControllerItems) {
        val couponsSize = container.coupons.size
        val trackersSize = container.trackers?.size ?: 0
        val discountsSize = container.discounts?.size ?: 0
        val totalListSize = couponsSize + trackersSize + discountsSize

        // For example, one coupon and one tracker (2 items) go straight into the list, while a
        // third item of any kind switches to a carousel.
        if (forCarousel && totalListSize > 2) {
            carouselNoSnapBuilder {
                id("carousel")
                paddingDp(0)
                // The outer this is needed because inside the builder lambda this is the carousel
                // builder, which is handed on so the child models land in the carousel.
                this@EpoxyCouponController.buildGroup(container, this)
            }
        } else buildGroup(container, null)
    }

    /**
     * A null builder means models are added to this controller; otherwise they are added to the
     * carousel builder.
     */
    private fun buildGroup(container: EpoxyCouponControllerItems, builder: EpoxyCarouselNoSnapBuilder?) {

        val coupons = container.coupons
        val trackers = container.trackers ?: arrayOf()
        val discounts = container.discounts ?: arrayOf()
        val totalListSize = coupons.size + trackers.size + discounts.size

        // A carousel shows at most 10 items
        val defaultItems = if (builder == null || totalListSize <= 9) totalListSize else 10

        val mDiscountsToCoupons = discounts?.map { it.discountCouponConfiguration }?.toTypedArray() ?: arrayOf()
        val allCoupons = coupons + mDiscountsToCoupons
        val couponsModule = ItemModule(productCouponItems = allCoupons, promoTrackerItems = trackers)

        // With no title, the header text is the merged count followed by the first coupon's name,
        // such as "3 Summer" for three coupons.
        val groupName = container.title ?: "${allCoupons.size} ${allCoupons.firstOrNull()?.name}"

        // This module is only used as the argument to onViewAllClick from the header.
        val itemListModule = ItemListModule(couponsModule, "Grid", groupName)

        if (builder == null) {
            // A flat list gets a header only when a title is present, and never a View All button.
            container.title?.let { buildHeader(it, itemListModule, hasViewAll = false) }
        } else {
            // The coupons carousel should show the View All Button only if there are more than 10 coupons
            //OR if mForceViewAll is true (flag accessed externally)
            if (mForceViewAll || totalListSize > 10) {
                // For example, 11 items in a carousel give a header with View All, titled with an
                // empty string if no title was set.
                buildHeader(container.title ?: "", itemListModule, hasViewAll = mForceViewAll || totalListSize > 10)
            }
            // otherwise the header is shown only for a non-blank title
            else if (!container.title.isNullOrBlank()) {
                // On this path both View All conditions are false, so the header has no button;
                // the blank check also smart-casts title to non-null.
                buildHeader(container.title, itemListModule, hasViewAll = mForceViewAll || totalListSize > 10)
            }
        }

        // Shared running index across trackers, coupons and discounts, limited to defaultItems in total
        var count = 0

        // count still increments when an item is skipped, so once the cap is hit every later item
        // is skipped too: with a cap of 10, 4 trackers and 8 coupons, trackers take 0–3, coupons
        // 4–9, and the last two coupons and all discounts are dropped.
        trackers.forEach {
            if (count < defaultItems)
                when (builder) {
                    null -> {
                        val trackerModel = EpoxyPromotionsTrackerHolder_()
                        buildPromotionsTrackerModel(count, trackerModel, it, null, false)
                        add(trackerModel)
                    }
                    else -> {
                        val trackerModel = EpoxyPromotionsTrackerHolder_()
                        buildPromotionsTrackerModel(count, trackerModel, it, null, true)
                        builder.add(trackerModel)
                    }
                }
            count++
        }

        coupons.forEach {
            if (count < defaultItems)
                when (builder) {
                    null -> {
                        val couponModel = EpoxyCouponHolder_()
                        buildCouponModel(count, couponModel, it, false)
                        add(couponModel)
                    }
                    else -> {
                        val couponModel = EpoxyCouponHolder_()
                        buildCouponModel(count, couponModel, it, true)
                        builder.add(couponModel)
                    }
                }
            count++
        }

        discounts.forEach {
            if (count < defaultItems)
                when (builder) {
                    null -> {
                        val trackerModel = EpoxyPromotionsTrackerHolder_()
                        buildPromotionsTrackerModel(count, trackerModel, null, it, false)
                        add(trackerModel)
                    }
                    else -> {
                        val trackerModel = EpoxyPromotionsTrackerHolder_()
                        buildPromotionsTrackerModel(count, trackerModel, null, it, true)
                        builder.add(trackerModel)
                    }
                }
            count++
        }

    }

    /**
     * The index prefix keeps ids distinct even when two coupons share an offerId and itemId. The
     * span override here checks the controller's forCarousel flag, whereas the tracker builder
     * checks the per-call isCarousel.
     */
    private fun buildCouponModel(index: Int, model: EpoxyCouponHolderBuilder, coupon: Coupon, isCarousel: Boolean) {
        model.id("${index}" + coupon.offerId + "-" + coupon.itemId).item(coupon).carouselType(isCarousel)
            .also {
                if(!forCarousel) {
                    it.spanSizeOverride { totalSpanCount, position, itemCount ->
                        1
                    }
                }
                it.mCallback(mCallback)
            }
    }

    /**
     * Callers pass exactly one of tracker and completeCoupon; the other is null.
     */
    private fun buildPromotionsTrackerModel(
        count: Int,
        trackerModel: EpoxyPromotionsTrackerHolderBuilder,
        tracker: PromotionsTracker?,
        completeCoupon: DiscountDetails?,
        isCarousel: Boolean
    ) {
        // The id takes the tracker's offerId and name, or the discount's coupon configuration
        // values when no tracker is given, prefixed with the shared index.
        trackerModel.id("${count}-${tracker?.offerId ?: completeCoupon?.discountCouponConfiguration?.offerId}-" +
                "${tracker?.name ?: completeCoupon?.discountCouponConfiguration?.name}")
            .tracker(tracker)
            .coupon(completeCoupon)
            .carouselType(isCarousel)
            .also {
                if(!isCarousel) {
                    it.spanSizeOverride { totalSpanCount, position, itemCount ->
                        1
                    }
                }
                it.mCallback(mCallback)
            }
    }

    /**
     * The header is keyed by its title and added to the controller with addTo(this), so it sits
     * above any carousel rather than inside it.
     */
    private fun buildHeader(title: String, itemsList: ItemListModule,
                            hasViewAll: Boolean = true) {
        HeaderEpoxyHolder_()
            .id(title)
            .title(title)
            .mCallback(
                if(hasViewAll) View.OnClickListener {
                mCallback.onViewAllClick(itemsList)
            } else null)
            .addTo(this)
    }
}
