/*
 * Wraps a category-level filter item whose only child the code reads is an included row. bind
 * finds that row by id and wraps it with SearchFilterCategoryRowBinding, so this binding also
 * gives typed access to the row's own views. Both inflate overloads end in bind.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>search_filter_category_item_category_level.xml</code>: its root and the views the code reads, by id.
 */
public final class SearchFilterCategoryItemCategoryLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a raw view: its getRoot is the row container, and its fields reach
   * inside it.
   */
  @NonNull
  public final SearchFilterCategoryRowBinding filterRow;

  private SearchFilterCategoryItemCategoryLevelBinding(@NonNull LinearLayout rootView, @NonNull SearchFilterCategoryRowBinding filterRow) {
    this.rootView = rootView;
    this.filterRow = filterRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterCategoryItemCategoryLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterCategoryItemCategoryLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_category_item_category_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterCategoryItemCategoryLevelBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.filter_row;
      // Found as a plain View because it only serves as the root handed to the row binding.
      View filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }
      // May itself throw: a row missing toggle_arrow is reported under that id, and a row root
      // that is not a ConstraintLayout fails its cast.
      SearchFilterCategoryRowBinding binding_filterRow = SearchFilterCategoryRowBinding.bind(filterRow);

      return new SearchFilterCategoryItemCategoryLevelBinding((LinearLayout) rootView, binding_filterRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
