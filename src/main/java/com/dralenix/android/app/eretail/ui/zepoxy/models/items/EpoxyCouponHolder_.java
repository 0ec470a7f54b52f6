/*
 * A concrete coupon model for Epoxy that adds listener slots, fluent setters, value-based equality
 * and debug checks on top of EpoxyCouponHolder. A controller sets item, mCallback and carouselType
 * through the setters, and each setter calls onMutation first so Epoxy can flag changes. addTo
 * records the model's state, and the pre-bind and post-bind hooks compare against it to detect
 * changes made after adding or during binding. Bind, unbind and visibility callbacks go to
 * whichever optional listener is set, and reset returns every field to its default so the instance
 * can be reused.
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
import com.dralenix.android.app.eretail.model.response.coupon.Coupon;
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback;

/**
 * Narrows each inherited setter's return type to this class so chained calls keep access to the
 * coupon-specific setters.
 */
public class EpoxyCouponHolder_ extends EpoxyCouponHolder
    implements GeneratedModel<CouponHolder>, EpoxyCouponHolderBuilder {
  /**
   * All four listeners are optional, and a null listener is simply skipped at dispatch; equality
   * counts only whether each one is set.
   */
  private OnModelBoundListener<EpoxyCouponHolder_, CouponHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EpoxyCouponHolder_, CouponHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EpoxyCouponHolder_, CouponHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EpoxyCouponHolder_, CouponHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;


  /**
   * The state is recorded after super.addTo, so the later validation checks compare against the
   * model as the controller received it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound, so an item or callback changed after addTo is reported with the
   * position it was bound at.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CouponHolder dataBinding, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  /**
   * The bound listener runs before the second check, so a listener that mutates the model during
   * bind is also caught.
   */
  @Override
  public void handlePostBind(CouponHolder dataBinding, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the field changes, so Epoxy sees the change attempt even when only a
   * listener is replaced.
   */
  @Override
  public EpoxyCouponHolder_ onBind(
      OnModelBoundListener<EpoxyCouponHolder_, CouponHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }


  /**
   * The base unbind runs first, and the unbound listener is notified after it.
   */
  @Override
  public void unbind(CouponHolder dataBinding) {
    super.unbind(dataBinding);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBinding);
    }
  }
  @Override
  public EpoxyCouponHolder_ onUnbind(
      OnModelUnboundListener<EpoxyCouponHolder_, CouponHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }
  /**
   * Here the listener is told first and the base handler second, the reverse of unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, CouponHolder dataBinding) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBinding, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBinding);
  }

  @Override
  public EpoxyCouponHolder_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpoxyCouponHolder_, CouponHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CouponHolder dataBinding) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBinding, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBinding);
  }

  @Override
  public EpoxyCouponHolder_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpoxyCouponHolder_, CouponHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * item and mCallback are assigned as fields directly, while carouselType goes through the base
   * class's setter and getter.
   */
  @Override
  public EpoxyCouponHolder_ item(Coupon item) {
    onMutation();
    this.item = item;
    return this;
  }

  public Coupon item() {
    return this.item;
  }

  @Override
  public EpoxyCouponHolder_ mCallback(EpoxyCouponCallback mCallback) {
    onMutation();
    this.mCallback = mCallback;
    return this;
  }

  public EpoxyCouponCallback mCallback() {
    return this.mCallback;
  }

  @Override
  public EpoxyCouponHolder_ carouselType(boolean carouselType) {
    onMutation();
    super.setCarouselType(carouselType);
    return this;
  }

  public boolean carouselType() {
    return super.getCarouselType();
  }

  /**
   * Used when layout is never called; a value passed to layout takes its place.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_coupon_grid;
  }

  @Override
  public EpoxyCouponHolder_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyCouponHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyCouponHolder_ hide() {
    super.hide();
    return this;
  }

  /**
   * Always builds a fresh CouponHolder; the parent view is not used here.
   */
  @Override
  protected CouponHolder createNewHolder(ViewParent parent) {
    return new CouponHolder();
  }

  /**
   * Clears listeners, item and callback, sets carouselType back to false and then lets the base
   * class clear its own state, returning this so a reused model can be set up again with chained
   * calls.
   */
  @Override
  public EpoxyCouponHolder_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.item = null;
    this.mCallback = null;
    super.setCarouselType(false);
    super.reset();
    return this;
  }

  /**
   * Checks base-class state first, then this class's fields.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpoxyCouponHolder_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EpoxyCouponHolder_ that = (EpoxyCouponHolder_) o;
    // Listeners are compared only by whether they are set, so two models holding different
    // listener instances still count as equal.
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
    // The coupon is the one field compared by value: two null items match, while a null and a
    // non-null item do not.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // As with the listeners, a different callback instance alone does not make models unequal.
    if ((mCallback == null) != (that.mCallback == null)) {
      return false;
    }
    if (getCarouselType() != that.getCarouselType()) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener and the callback add 1 when set and 0 when null, the item adds
   * its own hash, and carouselType adds 1 or 0. With every field null and the flag false, each
   * step only multiplies by 31, so equal models always share a hash.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (mCallback != null ? 1 : 0);
    result = 31 * result + (getCarouselType() ? 1 : 0);
    return result;
  }

  /**
   * Lists item, mCallback and carouselType, then appends the base class's text.
   */
  @Override
  public String toString() {
    return "EpoxyCouponHolder_{" +
        "item=" + item +
        ", mCallback=" + mCallback +
        ", carouselType=" + getCarouselType() +
        "}" + super.toString();
  }
}
