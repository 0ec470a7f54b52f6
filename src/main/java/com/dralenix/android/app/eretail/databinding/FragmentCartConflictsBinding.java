/*
 * Binds the cart-conflicts layout to a loading view, a RecyclerView, a toolbar and the view under
 * toolbar_layout. inflate builds the tree without attaching and gives the root to bind. bind
 * checks each id in turn, wraps the toolbar_layout view in a ToolbarMainBinding, and builds the
 * binding once all four are found. A missing view throws NullPointerException naming that view's
 * full resource name.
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
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentCartConflictsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingCartConflicts;

  @NonNull
  public final RecyclerView recyclerCartConflicts;

  @NonNull
  public final Toolbar toolbarCartConflicts;

  /**
   * A nested binding for the toolbar_layout view rather than a view itself; callers reach that
   * subtree's inner views through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentCartConflictsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingCartConflicts,
      @NonNull RecyclerView recyclerCartConflicts, @NonNull Toolbar toolbarCartConflicts,
      @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.loadingCartConflicts = loadingCartConflicts;
    this.recyclerCartConflicts = recyclerCartConflicts;
    this.toolbarCartConflicts = toolbarCartConflicts;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartConflictsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartConflictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflated view as the return value, so bind searches the right tree;
    // the parent is passed only for the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_cart_conflicts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartConflictsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the failed view. Success returns
    // inside the block and skips the throw below.
    missingId: {
      id = R.id.loading_cart_conflicts;
      LoadingAndMessageView loadingCartConflicts = ViewBindings.findChildViewById(rootView, id);
      if (loadingCartConflicts == null) {
        break missingId;
      }

      id = R.id.recycler_cart_conflicts;
      RecyclerView recyclerCartConflicts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCartConflicts == null) {
        break missingId;
      }

      id = R.id.toolbar_cart_conflicts;
      Toolbar toolbarCartConflicts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCartConflicts == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only after the null check above, so ToolbarMainBinding.bind gets the view found
      // under toolbar_layout and runs its own lookups on that subtree.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      return new FragmentCartConflictsBinding((ConstraintLayout) rootView, loadingCartConflicts,
          recyclerCartConflicts, toolbarCartConflicts, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
