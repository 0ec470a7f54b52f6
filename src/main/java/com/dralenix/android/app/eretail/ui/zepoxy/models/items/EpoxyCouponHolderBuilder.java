/*
 * Declares the chainable setters used to configure a coupon list model: four bind and visibility
 * listeners, the Coupon to show, a callback, a carousel flag, and the id, layout and span-size
 * options. Every method returns the builder, so calls chain in any order; EpoxyCouponHolder_
 * implements it.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dralenix.android.app.eretail.model.response.coupon.Coupon;
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback;

/**
 * Builder interface for EpoxyCouponHolder models.
 */
@EpoxyBuildScope
public interface EpoxyCouponHolderBuilder {

    /**
     * Listener types name EpoxyCouponHolder_ and CouponHolder, so a listener receives the concrete
     * model and its holder without casting.
     */
    EpoxyCouponHolderBuilder onBind(
            OnModelBoundListener<EpoxyCouponHolder_, CouponHolder> listener);

    EpoxyCouponHolderBuilder onUnbind(
            OnModelUnboundListener<EpoxyCouponHolder_, CouponHolder> listener);

    EpoxyCouponHolderBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EpoxyCouponHolder_, CouponHolder> listener);

    EpoxyCouponHolderBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EpoxyCouponHolder_, CouponHolder> listener);

    /**
     * The Coupon set here is compared by value when the implementing model checks equality.
     */
    EpoxyCouponHolderBuilder item(Coupon item);

    EpoxyCouponHolderBuilder mCallback(EpoxyCouponCallback mCallback);

    EpoxyCouponHolderBuilder carouselType(boolean carouselType);

    /**
     * The id overloads build the model's id from one or two longs, a string, a string with a long,
     * several strings or several numbers.
     */
    EpoxyCouponHolderBuilder id(long id);

    EpoxyCouponHolderBuilder id(long id, long id2);

    EpoxyCouponHolderBuilder id(CharSequence id);

    EpoxyCouponHolderBuilder id(CharSequence id, long id2);

    EpoxyCouponHolderBuilder id(CharSequence id, CharSequence... otherIds);

    EpoxyCouponHolderBuilder id(Number... ids);

    EpoxyCouponHolderBuilder layout(int layoutRes);

    EpoxyCouponHolderBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
