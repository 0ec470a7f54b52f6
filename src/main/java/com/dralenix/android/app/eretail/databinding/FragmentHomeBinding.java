/*
 * Gives typed access to the children of the R.layout.fragment_home tree. inflate builds the tree
 * and passes its root to bind. bind looks up each required child, wraps the included toolbar in
 * ToolbarHomeBinding, and builds an instance only when all are present. The root is a
 * RelativeLayout, and getRoot returns it with that type.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarHome;

  @NonNull
  public final CoordinatorLayout coordinatorHome;

  @NonNull
  public final LoadingAndMessageView loadingHome;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  /**
   * A nested binding over the included toolbar layout rather than a View, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarHomeBinding toolbar;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbarHome,
      @NonNull CoordinatorLayout coordinatorHome, @NonNull LoadingAndMessageView loadingHome,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull ToolbarHomeBinding toolbar) {
    this.rootView = rootView;
    this.appbarHome = appbarHome;
    this.coordinatorHome = coordinatorHome;
    this.loadingHome = loadingHome;
    this.recyclerProducts = recyclerProducts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToRoot stays false so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbar_home;
      AppBarLayout appbarHome = ViewBindings.findChildViewById(rootView, id);
      if (appbarHome == null) {
        break missingId;
      }

      id = R.id.coordinator_home;
      CoordinatorLayout coordinatorHome = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorHome == null) {
        break missingId;
      }

      id = R.id.loading_home;
      LoadingAndMessageView loadingHome = ViewBindings.findChildViewById(rootView, id);
      if (loadingHome == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is an included layout's root, then wrapped below once
      // the null check passes; a missing toolbar is reported under R.id.toolbar's name.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarHomeBinding binding_toolbar = ToolbarHomeBinding.bind(toolbar);

      // The cast assumes the layout root is a RelativeLayout, and the argument order must follow
      // the private constructor's parameter list.
      return new FragmentHomeBinding((RelativeLayout) rootView, appbarHome, coordinatorHome,
          loadingHome, recyclerProducts, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is named; with appbar_home absent, the later children are never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
