/*
 * Declares the chained setters a controller uses to set up one filter option row: the Epoxy id
 * overloads, then the row's selection, title, optional count, click listener and padding flag. The
 * row model implements it and returns itself from each setter, so one chain ends in a fully set
 * model.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Setters for the filter option row model. Each returns the builder so calls can be chained.
 */
@EpoxyBuildScope
public interface EpoxyAccountRowItemHolderBuilder {

  EpoxyAccountRowItemHolderBuilder id(long id);

  EpoxyAccountRowItemHolderBuilder id(Number... ids);

  EpoxyAccountRowItemHolderBuilder id(long id1, long id2);

  EpoxyAccountRowItemHolderBuilder id(CharSequence key);

  EpoxyAccountRowItemHolderBuilder id(CharSequence key, CharSequence... otherKeys);

  EpoxyAccountRowItemHolderBuilder id(CharSequence key, long id);

  EpoxyAccountRowItemHolderBuilder selected(boolean selected);

  EpoxyAccountRowItemHolderBuilder title(String title);

  /**
   * Integer rather than int, so a row can have no count at all; reset clears it to null.
   */
  EpoxyAccountRowItemHolderBuilder count(Integer count);

  EpoxyAccountRowItemHolderBuilder mCallback(View.OnClickListener mCallback);

  EpoxyAccountRowItemHolderBuilder extraPadding(boolean extraPadding);
}
