/*
 * Binds the partial pickup store capture layout to typed, final references for seven child views
 * under a RelativeLayout root. Both inflate methods inflate the layout and then call bind, which
 * can also be used on a view that is already inflated. bind checks each id in order and throws on
 * the first one it cannot find, so a returned binding always has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailSearchBox;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPartialPickupStoreCaptureBinding implements ViewBinding {
  /**
   * Holds the view given to bind, after the cast to RelativeLayout, and is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View closeUsingClosestStore;

  @NonNull
  public final LinearLayout containerUseLocation;

  @NonNull
  public final LinearLayout containerUsingClosestStore;

  @NonNull
  public final LoadingAndMessageView loadingPickupLocation;

  @NonNull
  public final RecyclerView recyclerSelectionDrawer;

  @NonNull
  public final ERetailSearchBox searchLocation;

  @NonNull
  public final TextView txtUseLocation;

  /**
   * Private, so only bind creates instances, and only once every view was found.
   */
  private FragmentPartialPickupStoreCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull View closeUsingClosestStore, @NonNull LinearLayout containerUseLocation,
      @NonNull LinearLayout containerUsingClosestStore,
      @NonNull LoadingAndMessageView loadingPickupLocation,
      @NonNull RecyclerView recyclerSelectionDrawer, @NonNull ERetailSearchBox searchLocation,
      @NonNull TextView txtUseLocation) {
    this.rootView = rootView;
    this.closeUsingClosestStore = closeUsingClosestStore;
    this.containerUseLocation = containerUseLocation;
    this.containerUsingClosestStore = containerUsingClosestStore;
    this.loadingPickupLocation = loadingPickupLocation;
    this.recyclerSelectionDrawer = recyclerSelectionDrawer;
    this.searchLocation = searchLocation;
    this.txtUseLocation = txtUseLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartialPickupStoreCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout_ attributes are not applied until
    // a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartialPickupStoreCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches below with addView, so the returned root is the layout's own
    // root in both cases. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_partial_pickup_store_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartialPickupStoreCaptureBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // id is set before each search, so a break leaves the failing id in it for the error
      // message.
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

      id = R.id.txt_use_location;
      TextView txtUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtUseLocation == null) {
        break missingId;
      }

      // All seven views were found. The cast makes a non-RelativeLayout root fail with
      // ClassCastException.
      return new FragmentPartialPickupStoreCaptureBinding((RelativeLayout) rootView,
          closeUsingClosestStore, containerUseLocation, containerUsingClosestStore,
          loadingPickupLocation, recyclerSelectionDrawer, searchLocation, txtUseLocation);
    }
    // For example, a missing search_location leaves id at R.id.search_location, and the message
    // ends with its full name in the form package:id/search_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
