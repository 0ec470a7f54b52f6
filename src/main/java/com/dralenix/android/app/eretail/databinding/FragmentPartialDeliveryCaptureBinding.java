/*
 * Binds the partial delivery capture layout to typed, final references for eighteen of its child
 * views, one of which is exposed as a nested ItemLocationRowBinding rather than a raw view. Both
 * inflate methods inflate the layout and then hand the root to bind. bind can also be called on a
 * view that is already inflated. bind resolves the children in a fixed order and either returns a
 * complete binding or throws, so a caller never sees a binding with an unset field. The root must
 * be a ConstraintLayout, because bind casts it to that type before calling the private
 * constructor.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.util.ERetailStandardMenuItem;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPartialDeliveryCaptureBinding implements ViewBinding {
  /**
   * The view handed to bind, kept after the cast to ConstraintLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelUseAddress;

  @NonNull
  public final AppCompatButton btnNewAddress;

  @NonNull
  public final AppCompatButton btnUseAddress;

  @NonNull
  public final AccountItemView changeStore;

  @NonNull
  public final ConstraintLayout containerNewAddressBtns;

  @NonNull
  public final LinearLayout deliveryAddressContainer;

  @NonNull
  public final AppCompatEditText editAddress1;

  @NonNull
  public final AppCompatEditText editAddress2;

  @NonNull
  public final ERetailStandardMenuItem itemContactInfo;

  @NonNull
  public final LinearLayout linearOtherAddresses;

  @NonNull
  public final LoadingAndMessageView loadingDeliveryPicker;

  @NonNull
  public final ConstraintLayout newAddressContainer;

  @NonNull
  public final ScrollView savedAddressView;

  /**
   * Wraps the view with id store_location, not that view itself. Its own children are reached
   * through this binding, and the wrapped view through its getRoot.
   */
  @NonNull
  public final ItemLocationRowBinding storeLocation;

  @NonNull
  public final TextView storeLocationHeader;

  @NonNull
  public final TextView storeLocationHeaderPrice;

  @NonNull
  public final TextView storeLocationNotFound;

  @NonNull
  public final TextView txtOtherAddresses;

  /**
   * Private, so instances only come from bind, after every lookup has returned non-null. The
   * arguments are stored as given, with no checks of their own.
   */
  private FragmentPartialDeliveryCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelUseAddress, @NonNull AppCompatButton btnNewAddress,
      @NonNull AppCompatButton btnUseAddress, @NonNull AccountItemView changeStore,
      @NonNull ConstraintLayout containerNewAddressBtns,
      @NonNull LinearLayout deliveryAddressContainer, @NonNull AppCompatEditText editAddress1,
      @NonNull AppCompatEditText editAddress2, @NonNull ERetailStandardMenuItem itemContactInfo,
      @NonNull LinearLayout linearOtherAddresses,
      @NonNull LoadingAndMessageView loadingDeliveryPicker, @NonNull ConstraintLayout newAddressContainer,
      @NonNull ScrollView savedAddressView, @NonNull ItemLocationRowBinding storeLocation,
      @NonNull TextView storeLocationHeader, @NonNull TextView storeLocationHeaderPrice,
      @NonNull TextView storeLocationNotFound, @NonNull TextView txtOtherAddresses) {
    this.rootView = rootView;
    this.btnCancelUseAddress = btnCancelUseAddress;
    this.btnNewAddress = btnNewAddress;
    this.btnUseAddress = btnUseAddress;
    this.changeStore = changeStore;
    this.containerNewAddressBtns = containerNewAddressBtns;
    this.deliveryAddressContainer = deliveryAddressContainer;
    this.editAddress1 = editAddress1;
    this.editAddress2 = editAddress2;
    this.itemContactInfo = itemContactInfo;
    this.linearOtherAddresses = linearOtherAddresses;
    this.loadingDeliveryPicker = loadingDeliveryPicker;
    this.newAddressContainer = newAddressContainer;
    this.savedAddressView = savedAddressView;
    this.storeLocation = storeLocation;
    this.storeLocationHeader = storeLocationHeader;
    this.storeLocationHeaderPrice = storeLocationHeaderPrice;
    this.storeLocationNotFound = storeLocationNotFound;
    this.txtOtherAddresses = txtOtherAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartialDeliveryCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until some caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartialDeliveryCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent.
    // The parent is still used to build the root's layout params. The explicit addView below does
    // the attaching, which lets bind always receive the layout root.
    View root = inflater.inflate(R.layout.fragment_partial_delivery_capture, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartialDeliveryCaptureBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id still holds
    // the id that failed.
    missingId: {
      id = R.id.btn_cancel_use_address;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. That null is what triggers the break.
      AppCompatButton btnCancelUseAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUseAddress == null) {
        break missingId;
      }

      id = R.id.btn_new_address;
      AppCompatButton btnNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAddress == null) {
        break missingId;
      }

      id = R.id.btn_use_address;
      AppCompatButton btnUseAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnUseAddress == null) {
        break missingId;
      }

      id = R.id.change_store;
      AccountItemView changeStore = ViewBindings.findChildViewById(rootView, id);
      if (changeStore == null) {
        break missingId;
      }

      id = R.id.container_new_address_btns;
      ConstraintLayout containerNewAddressBtns = ViewBindings.findChildViewById(rootView, id);
      if (containerNewAddressBtns == null) {
        break missingId;
      }

      id = R.id.delivery_address_container;
      LinearLayout deliveryAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressContainer == null) {
        break missingId;
      }

      id = R.id.edit_address_1;
      AppCompatEditText editAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress1 == null) {
        break missingId;
      }

      id = R.id.edit_address_2;
      AppCompatEditText editAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress2 == null) {
        break missingId;
      }

      id = R.id.item_contact_info;
      ERetailStandardMenuItem itemContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemContactInfo == null) {
        break missingId;
      }

      id = R.id.linear_other_addresses;
      LinearLayout linearOtherAddresses = ViewBindings.findChildViewById(rootView, id);
      if (linearOtherAddresses == null) {
        break missingId;
      }

      id = R.id.loading_delivery_picker;
      LoadingAndMessageView loadingDeliveryPicker = ViewBindings.findChildViewById(rootView, id);
      if (loadingDeliveryPicker == null) {
        break missingId;
      }

      id = R.id.new_address_container;
      ConstraintLayout newAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (newAddressContainer == null) {
        break missingId;
      }

      id = R.id.saved_address_view;
      ScrollView savedAddressView = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressView == null) {
        break missingId;
      }

      id = R.id.store_location;
      // Looked up as a plain View because it is only the root of the nested row layout. Its
      // children are then resolved by ItemLocationRowBinding.bind.
      View storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }
      // Runs before the four lookups that follow, so the nested binding is built even when a later
      // id then turns out to be missing. In that case the nested binding is simply dropped with
      // the exception.
      ItemLocationRowBinding binding_storeLocation = ItemLocationRowBinding.bind(storeLocation);

      id = R.id.store_location_header;
      TextView storeLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeLocationHeader == null) {
        break missingId;
      }

      id = R.id.store_location_header_price;
      TextView storeLocationHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (storeLocationHeaderPrice == null) {
        break missingId;
      }

      id = R.id.store_location_not_found;
      TextView storeLocationNotFound = ViewBindings.findChildViewById(rootView, id);
      if (storeLocationNotFound == null) {
        break missingId;
      }

      id = R.id.txt_other_addresses;
      TextView txtOtherAddresses = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherAddresses == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. Casting rootView to ConstraintLayout
      // throws ClassCastException if the layout root is of any other type.
      return new FragmentPartialDeliveryCaptureBinding((ConstraintLayout) rootView, btnCancelUseAddress,
          btnNewAddress, btnUseAddress, changeStore, containerNewAddressBtns,
          deliveryAddressContainer, editAddress1, editAddress2, itemContactInfo,
          linearOtherAddresses, loadingDeliveryPicker, newAddressContainer, savedAddressView,
          binding_storeLocation, storeLocationHeader, storeLocationHeaderPrice,
          storeLocationNotFound, txtOtherAddresses);
    }
    // Reached only through a break. For example, if edit_address_2 is absent, the block exits with
    // id equal to R.id.edit_address_2, and getResourceName yields a name in the form
    // package:id/edit_address_2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers either get a fully populated binding or none at
    // all. The message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
