/*
 * Holds typed references to the views of the fragment_previously_purchased layout so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, and a caller with an already inflated
 * root can call bind directly. bind looks up each required child by id and either builds the
 * binding or throws naming the first id it could not find, so an instance exists only with every
 * field filled. The included toolbar layout is exposed as its own ToolbarMainBinding rather than a
 * bare view.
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
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPreviouslyPurchasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ERetailEmptyListView emptyListPastPurchases;

  @NonNull
  public final LoadingAndMessageView loadingPastPurchases;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarPastPurchases;

  private FragmentPreviouslyPurchasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailEmptyListView emptyListPastPurchases,
      @NonNull LoadingAndMessageView loadingPastPurchases,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarPastPurchases) {
    this.rootView = rootView;
    this.emptyListPastPurchases = emptyListPastPurchases;
    this.loadingPastPurchases = loadingPastPurchases;
    this.recyclerProducts = recyclerProducts;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPastPurchases = toolbarPastPurchases;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviouslyPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviouslyPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root itself, since with true
    // LayoutInflater returns the parent; a non-null parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_previously_purchased, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent as true must also pass a non-null parent, because addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviouslyPurchasedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_list_past_purchases;
      ERetailEmptyListView emptyListPastPurchases = ViewBindings.findChildViewById(rootView, id);
      if (emptyListPastPurchases == null) {
        break missingId;
      }

      id = R.id.loading_past_purchases;
      LoadingAndMessageView loadingPastPurchases = ViewBindings.findChildViewById(rootView, id);
      if (loadingPastPurchases == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding, and that binding is what the
      // toolbarLayout field holds.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_past_purchases;
      Toolbar toolbarPastPurchases = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPastPurchases == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a ConstraintLayout.
      return new FragmentPreviouslyPurchasedBinding((ConstraintLayout) rootView,
          emptyListPastPurchases, loadingPastPurchases, recyclerProducts, binding_toolbarLayout,
          toolbarPastPurchases);
    }
    // Reached only by a break, so id names the first missing view in lookup order; for example, if
    // the recycler and both toolbars are absent, the message names recycler_products.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
