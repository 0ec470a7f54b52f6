/*
 * Holds the state of one breadcrumb row (title, chevron flag, click listener) and guards it for
 * Epoxy the same way the filter option model does. Setters call onMutation before they write,
 * addTo records the state, and the bind hooks fail if it changed. equals and hashCode cover the
 * same three fields, the listener only by presence, and reset returns them to their defaults
 * before the base reset.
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
 * Breadcrumb row model of the filter list, using item_account_row.
 * Written by hand in the shape Epoxy's annotation processor gives it, with the setters the
 * controllers call; equals and hashCode drive Epoxy's diffing and its check that a model is not
 * changed after being added.
 */
public class FilterCrumbEpoxyHolder_ extends FilterCrumbEpoxyHolder
    implements GeneratedModel<BreadcrumbHolder>, FilterCrumbEpoxyHolderBuilder {

  /**
   * Adds the model to the controller, then records its current hashCode so the bind hooks can
   * compare against it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, BreadcrumbHolder object, final int position) {
    // Throws if any setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BreadcrumbHolder object, int position) {
    // Throws if the bind itself changed a field.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FilterCrumbEpoxyHolder_ title(String title) {
    // Calls onMutation, then writes the title field directly instead of going through a base
    // setter.
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  @Override
  public FilterCrumbEpoxyHolder_ hideChevron(boolean hideChevron) {
    onMutation();
    // Goes through the base setter; false, a visible chevron, is the value after reset.
    super.setHideChevron(hideChevron);
    return this;
  }

  public boolean hideChevron() {
    return super.getHideChevron();
  }

  @Override
  public FilterCrumbEpoxyHolder_ mCallback(View.OnClickListener mCallback) {
    onMutation();
    super.setMCallback(mCallback);
    return this;
  }

  public View.OnClickListener mCallback() {
    return super.getMCallback();
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(long id) {
    // Forwards to the base id and returns this class, so the chain can go on with the breadcrumb
    // setters.
    super.id(id);
    return this;
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FilterCrumbEpoxyHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Layout inflated for each breadcrumb row; Epoxy also derives the view type from it by
    // default.
    return R.layout.item_account_row;
  }

  @Override
  protected BreadcrumbHolder createNewHolder(ViewParent parent) {
    return new BreadcrumbHolder();
  }

  @Override
  public FilterCrumbEpoxyHolder_ reset() {
    // Clears this model's fields first, then runs the base reset; each field ends at the value
    // equals treats as empty.
    this.title = null;
    super.setHideChevron(false);
    super.setMCallback(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FilterCrumbEpoxyHolder_)) {
      return false;
    }
    // The base fields must match before the breadcrumb fields are looked at.
    if (!super.equals(o)) {
      return false;
    }
    FilterCrumbEpoxyHolder_ that = (FilterCrumbEpoxyHolder_) o;
    // Null-safe: two null titles match.
    if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
      return false;
    }
    if (this.getHideChevron() != that.getHideChevron()) {
      return false;
    }
    // Only whether a listener is set counts, so a new lambda on each build does not force a rebind.
    if ((this.getMCallback() == null) != (that.getMCallback() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with a base hash of 7, a null title, a shown chevron and a listener set, the
    // result goes 31*7+0 = 217, then 31*217+0 = 6727, then 31*6727+1 = 208538.
    result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
    result = 31 * result + (getHideChevron() ? 1 : 0);
    result = 31 * result + (getMCallback() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the breadcrumb fields first, then the base description.
    return "FilterCrumbEpoxyHolder_{" +
        "title=" + title +
        ", hideChevron=" + getHideChevron() +
        ", mCallback=" + getMCallback() +
        "}" + super.toString();
  }
}
