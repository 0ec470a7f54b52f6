/*
 * Binds the flyer listing fragment layout to typed references for an empty-list view, a loading
 * view, a recycler, a store location view, a Toolbar and a toolbar include. bind checks these six
 * ids in order, throws a NullPointerException naming the first one that is absent, and otherwise
 * builds the object through the private constructor. Here store_location is looked up directly as
 * an AddressItemView rather than wrapped in a nested binding, so toolbar_layout is the only
 * include that gets its own binding object.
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
import com.dralenix.android.app.eretail.ui.account.addresses.AddressItemView;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentFlyerListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ERetailEmptyListView emptyListFlyers;

  @NonNull
  public final LoadingAndMessageView loading;

  @NonNull
  public final RecyclerView recyclerFlyer;

  /**
   * The custom view itself, not a binding; a view with this id but of another class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final AddressItemView storeLocation;

  @NonNull
  public final Toolbar toolbarFlyerListings;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentFlyerListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailEmptyListView emptyListFlyers, @NonNull LoadingAndMessageView loading,
      @NonNull RecyclerView recyclerFlyer, @NonNull AddressItemView storeLocation,
      @NonNull Toolbar toolbarFlyerListings, @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.emptyListFlyers = emptyListFlyers;
    this.loading = loading;
    this.recyclerFlyer = recyclerFlyer;
    this.storeLocation = storeLocation;
    this.toolbarFlyerListings = toolbarFlyerListings;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlyerListingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller must attach the returned root and it gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlyerListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind; the parent, when given, only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.fragment_flyer_listing, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlyerListingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Checked first, so it is the one reported if it and any later view are both absent.
      id = R.id.empty_list_flyers;
      ERetailEmptyListView emptyListFlyers = ViewBindings.findChildViewById(rootView, id);
      if (emptyListFlyers == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingAndMessageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_flyer;
      RecyclerView recyclerFlyer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFlyer == null) {
        break missingId;
      }

      id = R.id.store_location;
      // Unlike the toolbar include below, this result is used as is and needs no second binding
      // step.
      AddressItemView storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }

      id = R.id.toolbar_flyer_listings;
      Toolbar toolbarFlyerListings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFlyerListings == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View and wrapped only after the null check, since the nested bind needs
      // the include's root.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // Every reference is non-null by this point; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentFlyerListingBinding((ConstraintLayout) rootView, emptyListFlyers, loading,
          recyclerFlyer, storeLocation, toolbarFlyerListings, binding_toolbarLayout);
    }
    // Only a break reaches this point, so id names the first missing view, in the
    // "package:id/name" form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
