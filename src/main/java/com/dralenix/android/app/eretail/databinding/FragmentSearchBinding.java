/*
 * Holds typed references to the fifteen views of the fragment_search layout, whose root is a
 * ConstraintLayout. An inflate overload inflates that layout and passes the root to bind; bind can
 * also be called on a view already inflated from it. bind looks up the ids one after another in
 * alphabetical order of their field names and constructs the binding only if every lookup returns
 * a view, so every public field is non-null on a returned instance. The first absent id stops the
 * sequence and is reported in a NullPointerException; ids later in the order are not checked.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.ERetailSearchBox;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it refers to the same view for
   * the binding's whole life; the fields, constructor parameters and lookups in bind all follow
   * the same order.
   */
  @NonNull
  public final ERetailEmptyListView emptyListSearch;

  @NonNull
  public final AppCompatImageView imgBackSearch;

  @NonNull
  public final AppCompatImageView imgBarcode;

  @NonNull
  public final LoadingAndMessageView loadingSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final RecyclerView recyclerDepartmentsSearch;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  @NonNull
  public final RecyclerView recyclerSuggestions;

  @NonNull
  public final ERetailSearchBox search;

  @NonNull
  public final View shadeSearch;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final TextView txtFilter;

  @NonNull
  public final TextView txtListHeading;

  @NonNull
  public final TextView txtSort;

  /**
   * Private; bind is the only caller, and it passes each view only after its null check.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailEmptyListView emptyListSearch, @NonNull AppCompatImageView imgBackSearch,
      @NonNull AppCompatImageView imgBarcode, @NonNull LoadingAndMessageView loadingSearch,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTitle,
      @NonNull RecyclerView recyclerDepartmentsSearch, @NonNull EpoxyRecyclerView recyclerProducts,
      @NonNull RecyclerView recyclerSuggestions, @NonNull ERetailSearchBox search,
      @NonNull View shadeSearch, @NonNull Toolbar toolbarSearch, @NonNull TextView txtFilter,
      @NonNull TextView txtListHeading, @NonNull TextView txtSort) {
    this.rootView = rootView;
    this.emptyListSearch = emptyListSearch;
    this.imgBackSearch = imgBackSearch;
    this.imgBarcode = imgBarcode;
    this.loadingSearch = loadingSearch;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
    this.recyclerDepartmentsSearch = recyclerDepartmentsSearch;
    this.recyclerProducts = recyclerProducts;
    this.recyclerSuggestions = recyclerSuggestions;
    this.search = search;
    this.shadeSearch = shadeSearch;
    this.toolbarSearch = toolbarSearch;
    this.txtFilter = txtFilter;
    this.txtListHeading = txtListHeading;
    this.txtSort = txtSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root has no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root, not the
    // parent; attaching, if asked, is done by addView below. Passing true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_list_search;
      // id is assigned before each lookup so that a break leaves the failing id in it. If, say,
      // img_barcode is absent, id stays R.id.img_barcode, the twelve later lookups are skipped,
      // and the message names img_barcode even if others are absent too.
      ERetailEmptyListView emptyListSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSearch == null) {
        break missingId;
      }

      id = R.id.img_back_search;
      AppCompatImageView imgBackSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgBackSearch == null) {
        break missingId;
      }

      id = R.id.img_barcode;
      AppCompatImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      id = R.id.loading_search;
      LoadingAndMessageView loadingSearch = ViewBindings.findChildViewById(rootView, id);
      if (loadingSearch == null) {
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

      id = R.id.recycler_departments_search;
      RecyclerView recyclerDepartmentsSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDepartmentsSearch == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      // fragment_savings uses the same id name, recycler_products; the lookup searches under this
      // root only, so it resolves the view inside fragment_search.
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.recycler_suggestions;
      RecyclerView recyclerSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggestions == null) {
        break missingId;
      }

      id = R.id.search;
      ERetailSearchBox search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shade_search;
      View shadeSearch = ViewBindings.findChildViewById(rootView, id);
      if (shadeSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.txt_filter;
      TextView txtFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtFilter == null) {
        break missingId;
      }

      id = R.id.txt_list_heading;
      TextView txtListHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtListHeading == null) {
        break missingId;
      }

      id = R.id.txt_sort;
      TextView txtSort = ViewBindings.findChildViewById(rootView, id);
      if (txtSort == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups have succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, emptyListSearch, imgBackSearch,
          imgBarcode, loadingSearch, progressBar, progressTitle, recyclerDepartmentsSearch,
          recyclerProducts, recyclerSuggestions, search, shadeSearch, toolbarSearch, txtFilter,
          txtListHeading, txtSort);
    }
    // The int id is converted to its full resource name, of the form "<package>:id/txt_sort", so
    // the exception names the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
