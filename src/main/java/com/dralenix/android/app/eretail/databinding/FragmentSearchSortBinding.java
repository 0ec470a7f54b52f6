/*
 * Holds typed references to the fragment_search_sort layout, whose root is a ConstraintLayout,
 * with one list, one Toolbar and the included toolbar_layout wrapped as a ToolbarWithTextBinding.
 * inflate inflates the layout and passes its root to bind; bind checks the three ids in order and
 * builds the binding only when all resolve. An absent id is reported by name in a
 * NullPointerException.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentSearchSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSort;

  /**
   * A nested binding whose root is the view found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarWithTextBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSearchFilterSort;

  private FragmentSearchSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSort, @NonNull ToolbarWithTextBinding toolbarLayout,
      @NonNull Toolbar toolbarSearchFilterSort) {
    this.rootView = rootView;
    this.recyclerSort = recyclerSort;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSearchFilterSort = toolbarSearchFilterSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSortBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_sort;
      RecyclerView recyclerSort = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSort == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Bound only after the null check, so ToolbarWithTextBinding.bind always gets a real view;
      // if recycler_sort is absent, this line is never reached.
      ToolbarWithTextBinding binding_toolbarLayout = ToolbarWithTextBinding.bind(toolbarLayout);

      id = R.id.toolbar_search_filter_sort;
      Toolbar toolbarSearchFilterSort = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchFilterSort == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentSearchSortBinding((ConstraintLayout) rootView, recyclerSort,
          binding_toolbarLayout, toolbarSearchFilterSort);
    }
    // id holds whichever lookup failed last, for example R.id.toolbar_search_filter_sort, and
    // getResourceName turns it into a readable "<package>:id/..." name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
