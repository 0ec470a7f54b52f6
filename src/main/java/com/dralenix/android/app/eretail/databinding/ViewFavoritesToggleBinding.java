/*
 * Binds the favorites toggle layout by giving typed access to a GeneralToggleView, an
 * ERetailEmptyListView and two EpoxyRecyclerViews under a LinearLayout root. The inflate overloads
 * build R.layout.view_favorites_toggle and pass the root to bind. bind finds the four children by
 * id in a fixed order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView;

public final class ViewFavoritesToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GeneralToggleView containerToggle;

  @NonNull
  public final ERetailEmptyListView emptyListFavorites;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  @NonNull
  public final EpoxyRecyclerView recyclerRecipes;

  private ViewFavoritesToggleBinding(@NonNull LinearLayout rootView,
      @NonNull GeneralToggleView containerToggle, @NonNull ERetailEmptyListView emptyListFavorites,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull EpoxyRecyclerView recyclerRecipes) {
    this.rootView = rootView;
    this.containerToggle = containerToggle;
    this.emptyListFavorites = emptyListFavorites;
    this.recyclerProducts = recyclerProducts;
    this.recyclerRecipes = recyclerRecipes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritesToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoritesToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; addView does it afterward,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_favorites_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoritesToggleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run toggle, empty view, products and then recipes. If container_toggle is missing,
      // id keeps R.id.container_toggle, and none of the other three views is looked up.
      id = R.id.container_toggle;
      GeneralToggleView containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.empty_list_favorites;
      ERetailEmptyListView emptyListFavorites = ViewBindings.findChildViewById(rootView, id);
      if (emptyListFavorites == null) {
        break missingId;
      }

      // Both recyclers have the type EpoxyRecyclerView, so only their ids keep them apart.
      // Exchanging recycler_products and recycler_recipes here would still compile and bind each
      // field to the other list.
      id = R.id.recycler_products;
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.recycler_recipes;
      EpoxyRecyclerView recyclerRecipes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecipes == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root is cast to LinearLayout only
      // once all four children are found.
      return new ViewFavoritesToggleBinding((LinearLayout) rootView, containerToggle,
          emptyListFavorites, recyclerProducts, recyclerRecipes);
    }
    // The full resource name of the missing id is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
