/*
 * Binds the account browse layout: a ConstraintLayout root holding a RecyclerView, a Toolbar and
 * an included block bound through ToolbarMainBinding. Both inflate paths end in bind, which finds
 * the three children in order and returns a binding only when all of them are present.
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

public final class FragmentAccountBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerAccount;

  @NonNull
  public final Toolbar toolbarAccountBrowse;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentAccountBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerAccount, @NonNull Toolbar toolbarAccountBrowse,
      @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.recyclerAccount = recyclerAccount;
    this.toolbarAccountBrowse = toolbarAccountBrowse;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with null and false, so the root is neither attached
    // nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBrowseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_account;
      // If recycler_account is absent, the method throws before the toolbar or the included block
      // is looked up.
      RecyclerView recyclerAccount = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccount == null) {
        break missingId;
      }

      id = R.id.toolbar_account_browse;
      Toolbar toolbarAccountBrowse = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccountBrowse == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built only after its root view is found. Exceptions from it
      // propagate without passing through the missingId path.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout or this cast throws ClassCastException. The nested
      // binding is stored, not the raw toolbar_layout view.
      return new FragmentAccountBrowseBinding((ConstraintLayout) rootView, recyclerAccount,
          toolbarAccountBrowse, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
