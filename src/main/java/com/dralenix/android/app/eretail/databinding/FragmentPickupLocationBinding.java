/*
 * Inflates the fragment_pickup_location layout and holds typed references to its search box,
 * result list, empty-list and loading views, containers and toolbars. Inflation and binding both
 * end in bind, which resolves each id in order, turns the toolbar_layout view into a nested
 * ToolbarMainBinding, and builds the instance through the private constructor. If any required id
 * is absent, bind throws a NullPointerException naming the first missing one, so no instance ever
 * holds a null field.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.ERetailSearchBox;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Provides static methods to inflate a FragmentPickupLocationBinding
 * from a given XML file.
 */
public final class FragmentPickupLocationBinding implements ViewBinding {
  /**
   * Exposed by getRoot as RelativeLayout; bind casts the passed root to that type, so only a view
   * whose root is a RelativeLayout can be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods from this field; bind checks only that
   * the id exists, not what kind of view it is.
   */
  @NonNull
  public final View closeUsingClosestStore;

  @NonNull
  public final LinearLayout containerUseLocation;

  @NonNull
  public final LinearLayout containerUsingClosestStore;

  @NonNull
  public final ERetailEmptyListView emptyListSearch;

  @NonNull
  public final LoadingAndMessageView loadingPickupLocation;

  @NonNull
  public final RecyclerView recyclerSelectionDrawer;

  @NonNull
  public final ERetailSearchBox searchLocation;

  /**
   * Nested binding over the toolbar_layout view, built in bind after the null check on that view.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarLocationPicker;

  @NonNull
  public final TextView txtUseLocation;

  private FragmentPickupLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull View closeUsingClosestStore, @NonNull LinearLayout containerUseLocation,
      @NonNull LinearLayout containerUsingClosestStore,
      @NonNull ERetailEmptyListView emptyListSearch,
      @NonNull LoadingAndMessageView loadingPickupLocation,
      @NonNull RecyclerView recyclerSelectionDrawer, @NonNull ERetailSearchBox searchLocation,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarLocationPicker,
      @NonNull TextView txtUseLocation) {
    this.rootView = rootView;
    this.closeUsingClosestStore = closeUsingClosestStore;
    this.containerUseLocation = containerUseLocation;
    this.containerUsingClosestStore = containerUsingClosestStore;
    this.emptyListSearch = emptyListSearch;
    this.loadingPickupLocation = loadingPickupLocation;
    this.recyclerSelectionDrawer = recyclerSelectionDrawer;
    this.searchLocation = searchLocation;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLocationPicker = toolbarLocationPicker;
    this.txtUseLocation = txtUseLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the two-argument-plus-flag overload is
    // needed to get parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pickup_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on break it still holds the id that failed; with
    // search_location missing, for example, the lookups for toolbar_layout and later are skipped
    // and that id is reported.
    missingId: {
      id = R.id.close_using_closest_store;
      View closeUsingClosestStore = ViewBindings.findChildViewById(rootView, id);
      if (closeUsingClosestStore == null) {
        break missingId;
      }

      id = R.id.container_use_location;
      LinearLayout containerUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerUseLocation == null) {
        break missingId;
      }

      id = R.id.container_using_closest_store;
      LinearLayout containerUsingClosestStore = ViewBindings.findChildViewById(rootView, id);
      if (containerUsingClosestStore == null) {
        break missingId;
      }

      id = R.id.empty_list_search;
      ERetailEmptyListView emptyListSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSearch == null) {
        break missingId;
      }

      id = R.id.loading_pickup_location;
      LoadingAndMessageView loadingPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (loadingPickupLocation == null) {
        break missingId;
      }

      id = R.id.recycler_selection_drawer;
      RecyclerView recyclerSelectionDrawer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectionDrawer == null) {
        break missingId;
      }

      id = R.id.search_location;
      ERetailSearchBox searchLocation = ViewBindings.findChildViewById(rootView, id);
      if (searchLocation == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a View because it is only handed to ToolbarMainBinding.bind; the raw view is
      // not kept in a field.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_location_picker;
      Toolbar toolbarLocationPicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocationPicker == null) {
        break missingId;
      }

      id = R.id.txt_use_location;
      TextView txtUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtUseLocation == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order; several share a type,
      // such as the two LinearLayout containers, so a swap would still compile.
      return new FragmentPickupLocationBinding((RelativeLayout) rootView, closeUsingClosestStore,
          containerUseLocation, containerUsingClosestStore, emptyListSearch, loadingPickupLocation,
          recyclerSelectionDrawer, searchLocation, binding_toolbarLayout, toolbarLocationPicker,
          txtUseLocation);
    }
    // The resource name replaces the raw integer in the message, so the failing entry in the
    // layout can be found by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
