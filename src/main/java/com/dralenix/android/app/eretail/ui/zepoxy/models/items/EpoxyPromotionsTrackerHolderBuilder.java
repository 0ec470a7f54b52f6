/*
 * Declares the chainable setters used to configure a promotions tracker model held in a
 * TrackerHolder. It covers four bind and visibility listeners, a DiscountDetails value, a
 * PromotionsTracker, a coupon callback, a carousel flag, and the id, layout and span-size options.
 * Each method returns the builder so setup is one chained expression.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails;
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker;
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback;

/**
 * Builder interface for EpoxyPromotionsTrackerHolder models.
 */
@EpoxyBuildScope
public interface EpoxyPromotionsTrackerHolderBuilder {

    /**
     * Listener types name EpoxyPromotionsTrackerHolder_ and TrackerHolder, so a listener receives
     * the concrete model and its holder without casting.
     */
    EpoxyPromotionsTrackerHolderBuilder onBind(
            OnModelBoundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener);

    EpoxyPromotionsTrackerHolderBuilder onUnbind(
            OnModelUnboundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener);

    EpoxyPromotionsTrackerHolderBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener);

    EpoxyPromotionsTrackerHolderBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener);

    /**
     * The coupon parameter is a DiscountDetails, not a Coupon, unlike the coupon model's item
     * setter.
     */
    EpoxyPromotionsTrackerHolderBuilder coupon(DiscountDetails coupon);

    EpoxyPromotionsTrackerHolderBuilder tracker(PromotionsTracker tracker);

    /**
     * It takes the same EpoxyCouponCallback type used by the coupon model's builder.
     */
    EpoxyPromotionsTrackerHolderBuilder mCallback(EpoxyCouponCallback mCallback);

    EpoxyPromotionsTrackerHolderBuilder carouselType(boolean carouselType);

    /**
     * The id overloads build the id from one or two longs, a string, a string with a long, several
     * strings or several numbers.
     */
    EpoxyPromotionsTrackerHolderBuilder id(long id);

    EpoxyPromotionsTrackerHolderBuilder id(long id, long id2);

    EpoxyPromotionsTrackerHolderBuilder id(CharSequence id);

    EpoxyPromotionsTrackerHolderBuilder id(CharSequence id, long id2);

    EpoxyPromotionsTrackerHolderBuilder id(CharSequence id,
            CharSequence... otherIds);

    EpoxyPromotionsTrackerHolderBuilder id(Number... ids);

    EpoxyPromotionsTrackerHolderBuilder layout(int layoutRes);

    EpoxyPromotionsTrackerHolderBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
