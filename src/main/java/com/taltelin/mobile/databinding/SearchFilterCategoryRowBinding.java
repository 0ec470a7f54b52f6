/*
 * Binds the row layout shared by the category filter items and exposes the row's ConstraintLayout
 * root and its toggle arrow image. The item bindings call bind on an included row they have found,
 * and the row can also be inflated on its own through inflate.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>search_filter_category_row.xml</code>: its root and the views the code reads, by id.
 */
public final class SearchFilterCategoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child the code reads; bind refuses a row without it.
   */
  @NonNull
  public final ImageView toggleArrow;

  private SearchFilterCategoryRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toggleArrow) {
    this.rootView = rootView;
    this.toggleArrow = toggleArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the row's root rather than the parent.
    View root = inflater.inflate(R.layout.search_filter_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterCategoryRowBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // With a single lookup, a break can only mean toggle_arrow is missing.
    missingId: {
      id = R.id.toggle_arrow;
      ImageView toggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (toggleArrow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, unlike the LinearLayout roots of the items that
      // include this row.
      return new SearchFilterCategoryRowBinding((ConstraintLayout) rootView, toggleArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
