/*
 * Binds the change-delivery-store layout to a RecyclerView, a toolbar and the view under
 * toolbar_layout. inflate creates the tree and passes its root to bind. bind checks the three ids
 * in order, wraps the toolbar_layout view in a ToolbarMainBinding, and builds the binding only
 * when all are found. Otherwise it throws NullPointerException naming the first absent id.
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

public final class FragmentChangeDeliveryStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerDeliveryStoreAddresses;

  /**
   * Nested binding for the toolbar_layout view rather than a view itself; that subtree's inner
   * views are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarLocationPicker;

  private FragmentChangeDeliveryStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerDeliveryStoreAddresses,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarLocationPicker) {
    this.rootView = rootView;
    this.recyclerDeliveryStoreAddresses = recyclerDeliveryStoreAddresses;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLocationPicker = toolbarLocationPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeDeliveryStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeDeliveryStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflated view as the result passed to bind; the parent is passed for
    // the root's layout parameters only.
    View root = inflater.inflate(R.layout.fragment_change_delivery_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeDeliveryStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_delivery_store_addresses;
      RecyclerView recyclerDeliveryStoreAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryStoreAddresses == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built before toolbar_location_picker is checked, so the nested binding's own lookups run
      // even when that later view turns out to be missing.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_location_picker;
      Toolbar toolbarLocationPicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocationPicker == null) {
        break missingId;
      }

      return new FragmentChangeDeliveryStoreBinding((ConstraintLayout) rootView,
          recyclerDeliveryStoreAddresses, binding_toolbarLayout, toolbarLocationPicker);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar_location_picker
    // appears as the app package followed by ":id/toolbar_location_picker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
