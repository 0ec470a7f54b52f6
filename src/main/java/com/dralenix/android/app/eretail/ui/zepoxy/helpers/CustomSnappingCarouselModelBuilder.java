/*
 * Declares the chainable setter surface that CustomSnappingCarouselModel_ implements. Its types
 * make each call return the builder and give listeners the concrete model and carousel.
 * @EpoxyBuildScope marks it as a DSL receiver scope, which keeps nested builder lambdas from
 * calling an outer builder's setters implicitly.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.helpers;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

/**
 * Setters of {@link CustomSnappingCarouselModel_}, the model of the {@link CustomSnappingCarousel} carousel view, as Epoxy's annotation
 * processor shapes them for a Carousel subclass. Each returns the builder so calls can be chained.
 */
@EpoxyBuildScope
public interface CustomSnappingCarouselModelBuilder {
  CustomSnappingCarouselModelBuilder onBind(OnModelBoundListener<CustomSnappingCarouselModel_, CustomSnappingCarousel> listener);

  CustomSnappingCarouselModelBuilder onUnbind(OnModelUnboundListener<CustomSnappingCarouselModel_, CustomSnappingCarousel> listener);

  CustomSnappingCarouselModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CustomSnappingCarouselModel_, CustomSnappingCarousel> listener);

  CustomSnappingCarouselModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CustomSnappingCarouselModel_, CustomSnappingCarousel> listener);

  /**
   * Has no exclusion partner: when unset, the model still applies false at bind.
   */
  CustomSnappingCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

  /**
   * Exclusive with initialPrefetchItemCount: setting either one clears the other on the model.
   */
  CustomSnappingCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

  CustomSnappingCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

  /**
   * One of three padding setters. Whichever is called last wins, because the model clears the
   * other two.
   */
  CustomSnappingCarouselModelBuilder paddingRes(@DimenRes int paddingRes);

  CustomSnappingCarouselModelBuilder paddingDp(@Dimension(unit = Dimension.DP) int paddingDp);

  CustomSnappingCarouselModelBuilder padding(Carousel.Padding padding);

  /**
   * Required: the model rejects null here and throws on addTo if this was never called.
   */
  CustomSnappingCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

  CustomSnappingCarouselModelBuilder id(long id);

  /**
   * These id overloads only forward to EpoxyModel and return the builder, so chaining keeps
   * working.
   */
  CustomSnappingCarouselModelBuilder id(Number... ids);

  CustomSnappingCarouselModelBuilder id(long id1, long id2);

  CustomSnappingCarouselModelBuilder id(CharSequence key);

  CustomSnappingCarouselModelBuilder id(CharSequence key, CharSequence... otherKeys);

  CustomSnappingCarouselModelBuilder id(CharSequence key, long id);

  CustomSnappingCarouselModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
