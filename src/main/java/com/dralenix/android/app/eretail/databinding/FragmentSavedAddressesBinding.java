/*
 * Holds the saved addresses layout's views: the root ConstraintLayout, a new-address button, the
 * list container for other addresses, the scroll view, a nested toolbar binding, a toolbar and a
 * heading text. inflate creates the layout, attaches it only on request, and passes it to bind.
 * bind finds the views by id in a fixed order and throws NullPointerException naming the first one
 * missing. The included toolbar_layout view is wrapped in ToolbarMainBinding rather than stored as
 * a plain view.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentSavedAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNewAddress;

  @NonNull
  public final LinearLayout linearOtherAddresses;

  @NonNull
  public final ScrollView savedAddressView;

  /**
   * A nested binding over the included toolbar layout, so the toolbar's own views are reached
   * through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarLocationPicker;

  @NonNull
  public final TextView txtOtherAddresses;

  private FragmentSavedAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNewAddress, @NonNull LinearLayout linearOtherAddresses,
      @NonNull ScrollView savedAddressView, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarLocationPicker, @NonNull TextView txtOtherAddresses) {
    this.rootView = rootView;
    this.btnNewAddress = btnNewAddress;
    this.linearOtherAddresses = linearOtherAddresses;
    this.savedAddressView = savedAddressView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLocationPicker = toolbarLocationPicker;
    this.txtOtherAddresses = txtOtherAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching; the root's layout parameters are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root. Attaching by hand below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saved_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedAddressesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the constructor and goes to the error path, with id naming
    // that lookup.
    missingId: {
      id = R.id.btn_new_address;
      AppCompatButton btnNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAddress == null) {
        break missingId;
      }

      id = R.id.linear_other_addresses;
      LinearLayout linearOtherAddresses = ViewBindings.findChildViewById(rootView, id);
      if (linearOtherAddresses == null) {
        break missingId;
      }

      id = R.id.saved_address_view;
      ScrollView savedAddressView = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built only after toolbar_layout is known to be present. The lookups after it still run
      // afterwards.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_location_picker;
      Toolbar toolbarLocationPicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocationPicker == null) {
        break missingId;
      }

      id = R.id.txt_other_addresses;
      TextView txtOtherAddresses = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherAddresses == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentSavedAddressesBinding((ConstraintLayout) rootView, btnNewAddress,
          linearOtherAddresses, savedAddressView, binding_toolbarLayout, toolbarLocationPicker,
          txtOtherAddresses);
    }
    // The id is resolved to its full name for the message, for example
    // com.dralenix.android.app.eretail:id/txt_other_addresses.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when one of the six lookups found nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
