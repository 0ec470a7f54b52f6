/*
 * Binds the three child views of the delivery address layout to typed fields. inflate leads to
 * bind. bind checks the ids in order and either constructs the binding or throws an exception
 * naming the first one not found.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingNewAddress;

  @NonNull
  public final Toolbar toolbarNewAddress;

  @NonNull
  public final TextView txtTitleToolbar;

  /**
   * Private, so bind is the only caller, and all three views are non-null in any instance.
   */
  private FragmentDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingNewAddress, @NonNull Toolbar toolbarNewAddress,
      @NonNull TextView txtTitleToolbar) {
    this.rootView = rootView;
    this.loadingNewAddress = loadingNewAddress;
    this.toolbarNewAddress = toolbarNewAddress;
    this.txtTitleToolbar = txtTitleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens separately, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup stops at the first absent id in this order, and that id is the one reported.
      id = R.id.loading_new_address;
      LoadingAndMessageView loadingNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (loadingNewAddress == null) {
        break missingId;
      }

      id = R.id.toolbar_new_address;
      Toolbar toolbarNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewAddress == null) {
        break missingId;
      }

      id = R.id.txt_title_toolbar;
      TextView txtTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleToolbar == null) {
        break missingId;
      }

      // The cast follows the three lookups, so a root of another type throws ClassCastException
      // after they succeed.
      return new FragmentDeliveryAddressBinding((ConstraintLayout) rootView, loadingNewAddress,
          toolbarNewAddress, txtTitleToolbar);
    }
    // id holds the failed lookup's id, which getResourceName shows in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
