/*
 * Binds the views of the fragment_view_all layout: a loading view, an Epoxy recycler of products,
 * an included main toolbar and a toolbar. Both inflate overloads end in bind, which looks up the
 * four children in a fixed order. It builds the binding only when all four are present. Otherwise
 * it throws a NullPointerException naming the first missing id.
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

public final class FragmentViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingViewAll;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  /**
   * Stores the nested binding of the included toolbar, not the raw included view.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarViewAll;

  /**
   * Reached only from bind, once every argument has been found, and relies on bind passing the
   * views in this parameter order.
   */
  private FragmentViewAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingViewAll,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarViewAll) {
    this.rootView = rootView;
    this.loadingViewAll = loadingViewAll;
    this.recyclerProducts = recyclerProducts;
    this.toolbarLayout = toolbarLayout;
    this.toolbarViewAll = toolbarViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root rather than parent. Attaching,
    // when requested, is done by addView.
    View root = inflater.inflate(R.layout.fragment_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAllBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup leaves this block with id still naming that view, and control drops
    // to the throw. Example: toolbar_view_all is missing after three successful lookups, so the
    // message names toolbar_view_all.
    missingId: {
      id = R.id.loading_view_all;
      LoadingAndMessageView loadingViewAll = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewAll == null) {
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
      // Wraps the included toolbar's root so its children are reached through a nested binding.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_view_all;
      Toolbar toolbarViewAll = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewAll == null) {
        break missingId;
      }

      // The cast needs the root of fragment_view_all to be a ConstraintLayout, else
      // ClassCastException.
      return new FragmentViewAllBinding((ConstraintLayout) rootView, loadingViewAll,
          recyclerProducts, binding_toolbarLayout, toolbarViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
