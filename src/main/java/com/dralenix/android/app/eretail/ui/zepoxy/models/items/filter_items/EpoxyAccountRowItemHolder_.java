/*
 * Holds the state of one filter option row and guards it for Epoxy. Every setter calls onMutation
 * before it writes, addTo records the state, and the pre-bind and post-bind hooks fail if that
 * state changed since. equals and hashCode decide whether Epoxy rebinds the row, and reset returns
 * each field to its default before the base reset runs.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.dralenix.android.app.eretail.R;

/**
 * Filter option row model, using item_account_row.
 * Written by hand in the shape Epoxy's annotation processor gives it, with the setters the
 * controllers call; equals and hashCode drive Epoxy's diffing and its check that a model is not
 * changed after being added.
 */
public class EpoxyAccountRowItemHolder_ extends EpoxyAccountRowItemHolder
    implements GeneratedModel<AccountRowHolder>, EpoxyAccountRowItemHolderBuilder {

  /**
   * Registers with the controller first, then asks for debug validation, which records the model's
   * hashCode for the later bind checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, AccountRowHolder object, final int position) {
    // Throws with this message when a setter ran between addTo and this bind. The check compares
    // hashCode, so it only sees the fields hashCode covers.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(AccountRowHolder object, int position) {
    // Runs the same check after binding, to catch a field set from inside the bind itself.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EpoxyAccountRowItemHolder_ selected(boolean selected) {
    // onMutation runs before the write, so a change to a model that was already added is caught
    // before its state moves.
    onMutation();
    super.setSelected(selected);
    return this;
  }

  /**
   * The reading overloads share the setter names but take no argument and skip onMutation, so they
   * may be called at any time.
   */
  public boolean selected() {
    return super.getSelected();
  }

  @Override
  public EpoxyAccountRowItemHolder_ title(String title) {
    onMutation();
    // title is written straight to the field, while the other properties go through the base class
    // setters.
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  @Override
  public EpoxyAccountRowItemHolder_ count(Integer count) {
    // null means the row shows no count; equals and hashCode treat two null counts as equal.
    onMutation();
    super.setCount(count);
    return this;
  }

  public Integer count() {
    return super.getCount();
  }

  @Override
  public EpoxyAccountRowItemHolder_ mCallback(View.OnClickListener mCallback) {
    // Any listener can be set, but equals and hashCode only look at whether one is set.
    onMutation();
    super.setMCallback(mCallback);
    return this;
  }

  public View.OnClickListener mCallback() {
    return super.getMCallback();
  }

  @Override
  public EpoxyAccountRowItemHolder_ extraPadding(boolean extraPadding) {
    onMutation();
    super.setExtraPadding(extraPadding);
    return this;
  }

  public boolean extraPadding() {
    return super.getExtraPadding();
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(long id) {
    // The id overloads only forward to the base method and narrow the return type, so the chain
    // keeps this class's setters; they do not call onMutation.
    super.id(id);
    return this;
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyAccountRowItemHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Layout inflated for every row of this model; Epoxy also derives the model's view type from
    // it by default.
    return R.layout.item_account_row;
  }

  @Override
  protected AccountRowHolder createNewHolder(ViewParent parent) {
    // Makes a fresh holder for each inflated view; parent is not used.
    return new AccountRowHolder();
  }

  @Override
  public EpoxyAccountRowItemHolder_ reset() {
    // Puts each field back to its empty value (false, null, no listener), then lets the base class
    // reset its own state.
    super.setSelected(false);
    this.title = null;
    super.setCount(null);
    super.setMCallback(null);
    super.setExtraPadding(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpoxyAccountRowItemHolder_)) {
      return false;
    }
    // Base equality must hold first, so the row fields are compared only for models that already
    // match there.
    if (!super.equals(o)) {
      return false;
    }
    EpoxyAccountRowItemHolder_ that = (EpoxyAccountRowItemHolder_) o;
    if (this.getSelected() != that.getSelected()) {
      return false;
    }
    // Null-safe: two null titles match, but a null and a non-null title do not.
    if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
      return false;
    }
    if (this.getCount() != null ? !this.getCount().equals(that.getCount()) : that.getCount() != null) {
      return false;
    }
    // Only whether a listener is set counts, so a new lambda on each build does not force a rebind.
    if ((this.getMCallback() == null) != (that.getMCallback() == null)) {
      return false;
    }
    if (this.getExtraPadding() != that.getExtraPadding()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field is folded in as 31 times the result so far plus the field's hash. With a base
    // hash of 1 and selected true, this line gives 31*1+1 = 32. Booleans and listener presence
    // count as 1 or 0, the same things equals compares, so equal models hash alike.
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
    result = 31 * result + (getCount() != null ? getCount().hashCode() : 0);
    // The listener counts only by presence, so swapping one listener for another keeps the hash,
    // and the bind checks still pass.
    result = 31 * result + (getMCallback() != null ? 1 : 0);
    result = 31 * result + (getExtraPadding() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the row fields, then appends the base model's own description.
    return "EpoxyAccountRowItemHolder_{" +
        "selected=" + getSelected() +
        ", title=" + title +
        ", count=" + getCount() +
        ", mCallback=" + getMCallback() +
        ", extraPadding=" + getExtraPadding() +
        "}" + super.toString();
  }
}
