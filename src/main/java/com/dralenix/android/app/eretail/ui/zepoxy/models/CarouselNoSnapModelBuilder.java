/*
 * Declares the chained configuration calls that CarouselNoSnapModel_ implements for one carousel
 * row. The implementation records which calls were made so that bind can choose among them. Each
 * call returns the builder for further chaining. The padding calls replace one another rather than
 * combining, and so do numViewsToShowOnScreen and initialPrefetchItemCount. models must be set
 * before the model is added to a controller.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models;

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
 * Setters of {@link CarouselNoSnapModel_}, the model of the {@link CarouselNoSnap} carousel view, as Epoxy's annotation
 * processor shapes them for a Carousel subclass. Each returns the builder so calls can be chained.
 */
@EpoxyBuildScope
public interface CarouselNoSnapModelBuilder {
  /**
   * The bound listener is called after each bind with the model, the carousel view and its adapter
   * position.
   */
  CarouselNoSnapModelBuilder onBind(OnModelBoundListener<CarouselNoSnapModel_, CarouselNoSnap> listener);

  CarouselNoSnapModelBuilder onUnbind(OnModelUnboundListener<CarouselNoSnapModel_, CarouselNoSnap> listener);

  CarouselNoSnapModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CarouselNoSnapModel_, CarouselNoSnap> listener);

  CarouselNoSnapModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CarouselNoSnapModel_, CarouselNoSnap> listener);

  CarouselNoSnapModelBuilder hasFixedSize(boolean hasFixedSize);

  /**
   * Calling this clears any earlier initialPrefetchItemCount, and calling initialPrefetchItemCount
   * clears this value.
   */
  CarouselNoSnapModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

  CarouselNoSnapModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

  /**
   * Whichever of paddingRes, paddingDp and padding is called last wins, and the other two go back
   * to their defaults.
   */
  CarouselNoSnapModelBuilder paddingRes(@DimenRes int paddingRes);

  CarouselNoSnapModelBuilder paddingDp(@Dimension(unit = Dimension.DP) int paddingDp);

  CarouselNoSnapModelBuilder padding(Carousel.Padding padding);

  /**
   * Required and must not be null: a null list throws at once, and adding a model without a list
   * throws in addTo.
   */
  CarouselNoSnapModelBuilder models(List<? extends EpoxyModel<?>> models);

  /**
   * The id overloads pass their arguments to EpoxyModel's id and only narrow the return type to
   * this builder.
   */
  CarouselNoSnapModelBuilder id(long id);

  CarouselNoSnapModelBuilder id(Number... ids);

  CarouselNoSnapModelBuilder id(long id1, long id2);

  CarouselNoSnapModelBuilder id(CharSequence key);

  CarouselNoSnapModelBuilder id(CharSequence key, CharSequence... otherKeys);

  CarouselNoSnapModelBuilder id(CharSequence key, long id);

  CarouselNoSnapModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
