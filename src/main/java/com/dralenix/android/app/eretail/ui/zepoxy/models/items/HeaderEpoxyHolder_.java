/*
 * Turns HeaderEpoxyHolder into an Epoxy model. Each view gets a fresh HeaderHolder, and the title
 * and click callback are stored in fields of the parent class. Every setter calls onMutation
 * before changing state. handlePreBind and handlePostBind check that nothing changed between the
 * add, the bind and the bound listener. Four optional lifecycle listeners are stored here and
 * called around the parent's unbind and visibility callbacks. No attribute is required, so any
 * header can be added.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.dralenix.android.app.eretail.R;

/**
 * Header model (title and optional "view all"), using item_header unless layout(int) overrides it.
 * Written by hand in the shape Epoxy's annotation processor gives it; equals and hashCode drive
 * Epoxy's diffing and its check that a model is not changed after being added.
 */
public class HeaderEpoxyHolder_ extends HeaderEpoxyHolder
    implements GeneratedModel<HeaderHolder>, HeaderEpoxyHolderBuilder {
  /**
   * equals and hashCode count these four listeners only by whether each is set.
   */
  private OnModelBoundListener<HeaderEpoxyHolder_, HeaderHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HeaderEpoxyHolder_, HeaderHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HeaderEpoxyHolder_, HeaderHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HeaderEpoxyHolder_, HeaderHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required attribute is checked after the add, unlike the carousel model.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, HeaderHolder dataBinding, final int position) {
    // Fails if a setter ran between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(HeaderHolder dataBinding, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener is called after the parent's bind. The check that follows throws if the
      // listener changed the model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HeaderEpoxyHolder_ onBind(
      OnModelBoundListener<HeaderEpoxyHolder_, HeaderHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HeaderHolder dataBinding) {
    // The unbound listener runs after the parent's unbind has finished.
    super.unbind(dataBinding);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBinding);
    }
  }

  @Override
  public HeaderEpoxyHolder_ onUnbind(
      OnModelUnboundListener<HeaderEpoxyHolder_, HeaderHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HeaderHolder dataBinding) {
    // The user listener runs before the parent's visibility handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBinding, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBinding);
  }

  @Override
  public HeaderEpoxyHolder_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HeaderEpoxyHolder_, HeaderHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HeaderHolder dataBinding) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBinding, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBinding);
  }

  @Override
  public HeaderEpoxyHolder_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HeaderEpoxyHolder_, HeaderHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ title(String title) {
    onMutation();
    // The title is stored in the parent's field. null is allowed and is compared null-safely in
    // equals.
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  /**
   * The listener is wrapped so that it receives the model, the view and its position; null clears
   * the callback.
   */
  @Override
  public HeaderEpoxyHolder_ mCallback(
      final OnModelClickListener<HeaderEpoxyHolder_, HeaderHolder> listener) {
    onMutation();
    if (listener == null) {
      // null removes the callback entirely, so no wrapper around null is ever stored.
      super.setMCallback(null);
    }
    else {
      super.setMCallback(new WrappedEpoxyModelClickListener(listener));
    }
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ mCallback(View.OnClickListener mCallback) {
    onMutation();
    // A plain OnClickListener is stored as given and replaces any wrapped model listener.
    super.setMCallback(mCallback);
    return this;
  }

  public View.OnClickListener mCallback() {
    return super.getMCallback();
  }

  @Override
  protected int getDefaultLayout() {
    // layout(int) can replace this default, because the parent's layout handling is used rather
    // than blocked.
    return R.layout.item_header;
  }

  @Override
  public HeaderEpoxyHolder_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderEpoxyHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HeaderHolder createNewHolder(ViewParent parent) {
    // Each view gets its own empty HeaderHolder.
    return new HeaderHolder();
  }

  @Override
  public HeaderEpoxyHolder_ reset() {
    // Listeners, the title and the callback are cleared before the parent reset runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    super.setMCallback(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HeaderEpoxyHolder_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HeaderEpoxyHolder_ that = (HeaderEpoxyHolder_) o;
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    // The click listener counts only by whether it is set, so a new lambda on each build does not
    // force a rebind.
    if ((getMCallback() == null) != (that.getMCallback() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null title adds 0. The callback adds only 1 or 0, matching how equals compares it.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (getMCallback() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the callback object itself, although equals only checks whether one is set.
    return "HeaderEpoxyHolder_{" +
        "title=" + title +
        ", mCallback=" + getMCallback() +
        "}" + super.toString();
  }
}
