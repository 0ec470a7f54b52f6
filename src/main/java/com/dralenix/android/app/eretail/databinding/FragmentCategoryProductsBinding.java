/*
 * Binds the category-products layout to an empty-list view, a loading view, a progress bar with
 * its title, a RecyclerView, an EpoxyRecyclerView, a toolbar and the view under toolbar_layout.
 * inflate creates the tree and gives its root to bind. bind looks up eight ids in a fixed order,
 * wraps the toolbar_layout view in a ToolbarCategoryProductsBinding, and builds the binding only
 * when all are present. A miss throws NullPointerException with the full resource name of the
 * first absent id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentCategoryProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ERetailEmptyListView emptyListSearch;

  @NonNull
  public final LoadingAndMessageView loadingProductsCategory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final RecyclerView recyclerCategories;

  /**
   * Declared as EpoxyRecyclerView, so the view under recycler_products must be that type; a view
   * of another type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  /**
   * Binding for the toolbar_layout view, built by ToolbarCategoryProductsBinding rather than the
   * ToolbarMainBinding used by the other bindings here; the inner views of that subtree are
   * reached through it.
   */
  @NonNull
  public final ToolbarCategoryProductsBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarProductsCategory;

  private FragmentCategoryProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailEmptyListView emptyListSearch,
      @NonNull LoadingAndMessageView loadingProductsCategory, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTitle, @NonNull RecyclerView recyclerCategories,
      @NonNull EpoxyRecyclerView recyclerProducts,
      @NonNull ToolbarCategoryProductsBinding toolbarLayout,
      @NonNull Toolbar toolbarProductsCategory) {
    this.rootView = rootView;
    this.emptyListSearch = emptyListSearch;
    this.loadingProductsCategory = loadingProductsCategory;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
    this.recyclerCategories = recyclerCategories;
    this.recyclerProducts = recyclerProducts;
    this.toolbarLayout = toolbarLayout;
    this.toolbarProductsCategory = toolbarProductsCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated view is what bind receives; the parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_category_products, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here; true with a null parent throws NullPointerException at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id holds the failed one. The return
    // inside the block means the throw below runs only on a miss.
    missingId: {
      id = R.id.empty_list_search;
      ERetailEmptyListView emptyListSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSearch == null) {
        break missingId;
      }

      id = R.id.loading_products_category;
      LoadingAndMessageView loadingProductsCategory = ViewBindings.findChildViewById(rootView, id);
      if (loadingProductsCategory == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.recycler_categories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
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
      // Runs only after the null check above, passing the found view as the nested binding's root.
      // That binding's own lookups happen in this call, before toolbar_products_category is
      // checked.
      ToolbarCategoryProductsBinding binding_toolbarLayout = ToolbarCategoryProductsBinding.bind(toolbarLayout);

      id = R.id.toolbar_products_category;
      Toolbar toolbarProductsCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProductsCategory == null) {
        break missingId;
      }

      return new FragmentCategoryProductsBinding((ConstraintLayout) rootView, emptyListSearch,
          loadingProductsCategory, progressBar, progressTitle, recyclerCategories, recyclerProducts,
          binding_toolbarLayout, toolbarProductsCategory);
    }
    // Order decides the report: if progress_title and recycler_products are both absent, the break
    // at progress_title comes first, so only that name is shown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
