/*
 * Binds the custom page layout's views, including an included toolbar that gets its own nested
 * ToolbarMainBinding. inflate leads to bind. bind checks four ids in order and either builds the
 * binding or throws an exception naming the first id not found.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentCustomPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingCustomPage;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  @NonNull
  public final Toolbar toolbarCustomPage;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through toolbarLayout.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, with every reference non-null.
   */
  private FragmentCustomPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingCustomPage,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull Toolbar toolbarCustomPage,
      @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.loadingCustomPage = loadingCustomPage;
    this.recyclerProducts = recyclerProducts;
    this.toolbarCustomPage = toolbarCustomPage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_custom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent id.
      id = R.id.loading_custom_page;
      LoadingAndMessageView loadingCustomPage = ViewBindings.findChildViewById(rootView, id);
      if (loadingCustomPage == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.toolbar_custom_page;
      Toolbar toolbarCustomPage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustomPage == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The included layout is looked up as a plain View, and ToolbarMainBinding.bind then
      // resolves its children. Any exception from that call passes out of this method as is, not
      // through the missing-view message below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // The cast to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException after every lookup has succeeded.
      return new FragmentCustomPageBinding((ConstraintLayout) rootView, loadingCustomPage,
          recyclerProducts, toolbarCustomPage, binding_toolbarLayout);
    }
    // id still holds the failed lookup's id, which getResourceName turns into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
