/*
 * Declares the chained setters a controller uses to set up one breadcrumb row of the filter list:
 * the Epoxy id overloads, the crumb's title, whether its chevron is hidden, and its click
 * listener. The breadcrumb model implements it and returns itself from each setter.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Setters for the breadcrumb row model. Each returns the builder so calls can be chained.
 */
@EpoxyBuildScope
public interface FilterCrumbEpoxyHolderBuilder {

  FilterCrumbEpoxyHolderBuilder id(long id);

  FilterCrumbEpoxyHolderBuilder id(Number... ids);

  FilterCrumbEpoxyHolderBuilder id(long id1, long id2);

  FilterCrumbEpoxyHolderBuilder id(CharSequence key);

  FilterCrumbEpoxyHolderBuilder id(CharSequence key, CharSequence... otherKeys);

  FilterCrumbEpoxyHolderBuilder id(CharSequence key, long id);

  FilterCrumbEpoxyHolderBuilder title(String title);

  FilterCrumbEpoxyHolderBuilder hideChevron(boolean hideChevron);

  FilterCrumbEpoxyHolderBuilder mCallback(View.OnClickListener mCallback);
}
