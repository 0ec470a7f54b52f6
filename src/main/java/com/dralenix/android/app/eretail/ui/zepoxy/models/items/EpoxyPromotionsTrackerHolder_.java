/*
 * Describes one promotions-tracker item for an Epoxy list. Chained setters store a tracker, a
 * coupon, a coupon callback, a carousel flag and optional lifecycle listeners, each after
 * onMutation so the model cannot quietly change once it is added to a controller. When the list
 * binds, handlePreBind and handlePostBind check the state recorded by addTo, and the bind, unbind
 * and visibility hooks forward to any stored listener. equals and hashCode decide when Epoxy's
 * diffing treats two instances as the same item: data is compared by value, but callbacks and
 * listeners only by presence.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails;
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker;
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback;

public class EpoxyPromotionsTrackerHolder_ extends EpoxyPromotionsTrackerHolder implements GeneratedModel<TrackerHolder>, EpoxyPromotionsTrackerHolderBuilder {
  /**
   * The four listener fields start null; each is set by its matching chained setter and cleared by
   * reset.
   */
  private OnModelBoundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation follows super.addTo, so the state it records is the one validated
    // again before and after binding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, TrackerHolder object,
      final int position) {
    // Fails with this message if a setter ran between addTo and this bind, which means the list
    // was built from a model it no longer matches.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TrackerHolder object, int position) {
    // The listener runs before the post-bind check, so a listener that changes the model during
    // the bind is reported too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ onBind(
      OnModelBoundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener) {
    // onMutation comes first so that a model already handed to a controller is rejected before the
    // field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TrackerHolder holder) {
    // The superclass unbind runs before the listener, so the listener sees the holder after that
    // work is done.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ onUnbind(
      OnModelUnboundListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TrackerHolder trackerHolder) {
    // Here the listener runs before the superclass handling, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, trackerHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, trackerHolder);
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TrackerHolder trackerHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, trackerHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, trackerHolder);
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpoxyPromotionsTrackerHolder_, TrackerHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ tracker(PromotionsTracker tracker) {
    onMutation();
    // Tracker, coupon and carousel flag live in the superclass and are reached through its
    // setters; mCallback below is written to the inherited field directly.
    super.setTracker(tracker);
    return this;
  }

  public PromotionsTracker tracker() {
    return super.getTracker();
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ coupon(DiscountDetails coupon) {
    onMutation();
    super.setCoupon(coupon);
    return this;
  }

  public DiscountDetails coupon() {
    return super.getCoupon();
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ mCallback(EpoxyCouponCallback mCallback) {
    onMutation();
    this.mCallback = mCallback;
    return this;
  }

  public EpoxyCouponCallback mCallback() {
    return this.mCallback;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ carouselType(boolean carouselType) {
    onMutation();
    super.setCarouselType(carouselType);
    return this;
  }

  public boolean carouselType() {
    return super.getCarouselType();
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides only narrow the return type of the
    // superclass call so that chains keep this class's setters; they add no onMutation call here.
    super.id(id);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TrackerHolder createNewHolder(ViewParent parent) {
    // The parent is unused; each call makes a new, empty TrackerHolder.
    return new TrackerHolder();
  }

  @Override
  public EpoxyPromotionsTrackerHolder_ reset() {
    // Restores every property to its default (null, or false for the carousel flag) before the
    // superclass reset, so a reused instance keeps no earlier listener, data or callback.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTracker(null);
    super.setCoupon(null);
    this.mCallback = null;
    super.setCarouselType(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof EpoxyPromotionsTrackerHolder_)) {
      return false;
    }
    // The superclass comparison runs first; only if it matches are this class's properties
    // checked.
    if (!super.equals(o)) {
      return false;
    }
    EpoxyPromotionsTrackerHolder_ that = (EpoxyPromotionsTrackerHolder_) o;
    // Listeners count only as set or unset: two models with different non-null bound listeners are
    // still equal, so swapping a listener alone does not make diffing rebind the item.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Tracker and coupon use their own equals and are null-safe: both null is a match, and one
    // null is a difference.
    if (getTracker() != null ? !getTracker().equals(that.getTracker()) : that.getTracker() != null) {
      return false;
    }
    if (getCoupon() != null ? !getCoupon().equals(that.getCoupon()) : that.getCoupon() != null) {
      return false;
    }
    // The same presence-only rule applies to mCallback: models with callbacks A and B but equal
    // tracker, coupon and flag compare equal.
    if ((mCallback == null) != (that.mCallback == null)) {
      return false;
    }
    if (getCarouselType() != that.getCarouselType()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals. Listeners and mCallback add 1 or 0, tracker and coupon add their hash or 0,
    // and the carousel flag adds 1 or 0. Example: a super hash of 7 with only the bound listener
    // set gives 31*7+1 = 218 after the first step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTracker() != null ? getTracker().hashCode() : 0);
    result = 31 * result + (getCoupon() != null ? getCoupon().hashCode() : 0);
    result = 31 * result + (mCallback != null ? 1 : 0);
    result = 31 * result + (getCarouselType() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out, and mCallback prints through its own toString.
    return "EpoxyPromotionsTrackerHolder_{"
        + "tracker=" + getTracker()
        + ", coupon=" + getCoupon()
        + ", mCallback=" + mCallback
        + ", carouselType=" + getCarouselType()
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout has been passed to layout(int).
    return R.layout.item_complex_grid;
  }
}
