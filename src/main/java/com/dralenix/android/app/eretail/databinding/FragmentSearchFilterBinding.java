/*
 * Holds typed references to the views of the fragment_search_filter layout, whose root is a
 * ConstraintLayout. inflate inflates that layout and passes the root to bind, which looks up each
 * required id in turn and returns a binding only when all of them resolve. One id, toolbar_layout,
 * is not kept as a plain view: bind wraps it in a ToolbarWithTextBinding, so that part's views are
 * reached through the toolbarLayout field. Any absent id ends the lookups and is reported in a
 * NullPointerException.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSearchFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final FrameLayout containerAllFilters;

  @NonNull
  public final FrameLayout containerBtnApply;

  @NonNull
  public final LoadingAndMessageView loadingFilters;

  @NonNull
  public final RecyclerView recyclerFilters;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarWithTextBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSearchFilterSort;

  /**
   * Private; only bind calls it, after every lookup and the nested bind have completed.
   */
  private FragmentSearchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull FrameLayout containerAllFilters,
      @NonNull FrameLayout containerBtnApply, @NonNull LoadingAndMessageView loadingFilters,
      @NonNull RecyclerView recyclerFilters, @NonNull ToolbarWithTextBinding toolbarLayout,
      @NonNull Toolbar toolbarSearchFilterSort) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.containerAllFilters = containerAllFilters;
    this.containerBtnApply = containerBtnApply;
    this.loadingFilters = loadingFilters;
    this.recyclerFilters = recyclerFilters;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSearchFilterSort = toolbarSearchFilterSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFilterBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_apply;
      // Setting id before each lookup means a break reports exactly the id that failed; for
      // example, a missing container_btn_apply leaves id as R.id.container_btn_apply and skips the
      // four later lookups.
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.container_all_filters;
      FrameLayout containerAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (containerAllFilters == null) {
        break missingId;
      }

      id = R.id.container_btn_apply;
      FrameLayout containerBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnApply == null) {
        break missingId;
      }

      id = R.id.loading_filters;
      LoadingAndMessageView loadingFilters = ViewBindings.findChildViewById(rootView, id);
      if (loadingFilters == null) {
        break missingId;
      }

      id = R.id.recycler_filters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included view is bound here, after its null check and before the next lookup, so
      // ToolbarWithTextBinding.bind never receives null.
      ToolbarWithTextBinding binding_toolbarLayout = ToolbarWithTextBinding.bind(toolbarLayout);

      id = R.id.toolbar_search_filter_sort;
      Toolbar toolbarSearchFilterSort = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchFilterSort == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentSearchFilterBinding((ConstraintLayout) rootView, btnApply,
          containerAllFilters, containerBtnApply, loadingFilters, recyclerFilters,
          binding_toolbarLayout, toolbarSearchFilterSort);
    }
    // Turns the failing int id into a name of the form "<package>:id/btn_apply" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
