/*
 * Binds the delivery-location fragment layout to typed, final references to its views, so callers
 * reach each view through a field instead of looking it up by id. Either inflate overload builds
 * the view tree from R.layout.fragment_delivery_location and passes its root to bind, the only
 * caller of the private constructor. bind resolves twenty-three child ids in a fixed order and
 * builds the object only when every one is found; the first absent id ends the lookup with a
 * NullPointerException naming that resource. Two of the views, store_location and toolbar_layout,
 * are wrapped in nested binding objects rather than stored as plain views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.util.ERetailStandardMenuItem;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Every field is final and set once by the constructor, so an instance holds the views found at
 * bind time and does not track later changes to the tree.
 */
public final class FragmentDeliveryLocationBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind stores it cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelUseAddress;

  @NonNull
  public final AccountItemView btnNewAddress;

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
  public final AppCompatEditText editAddress3;

  @NonNull
  public final ERetailStandardMenuItem itemContactInfo;

  @NonNull
  public final LinearLayout linearOtherAddresses;

  @NonNull
  public final LoadingAndMessageView loadingLocationPicker;

  @NonNull
  public final ConstraintLayout newAddressContainer;

  @NonNull
  public final RecyclerView recyclerDeliveryStoreAddresses;

  @NonNull
  public final ScrollView savedAddressView;

  /**
   * A nested binding for the included row at store_location rather than a view, so that row's
   * children are reached as fields of this object.
   */
  @NonNull
  public final ItemLocationRowBinding storeLocation;

  @NonNull
  public final TextView storeLocationHeader;

  @NonNull
  public final TextView storeLocationHeaderPrice;

  @NonNull
  public final TextView storeLocationNotFound;

  /**
   * Also a nested binding, built from the view found at toolbar_layout; it is separate from
   * toolbarLocationPicker, which is a Toolbar looked up directly.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarLocationPicker;

  @NonNull
  public final TextView txtAddress3;

  @NonNull
  public final TextView txtOtherAddresses;

  /**
   * Private so that instances come only from bind, which supplies a non-null argument for each
   * parameter after checking every lookup.
   */
  private FragmentDeliveryLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelUseAddress, @NonNull AccountItemView btnNewAddress,
      @NonNull AppCompatButton btnUseAddress, @NonNull AccountItemView changeStore,
      @NonNull ConstraintLayout containerNewAddressBtns,
      @NonNull LinearLayout deliveryAddressContainer, @NonNull AppCompatEditText editAddress1,
      @NonNull AppCompatEditText editAddress2, @NonNull AppCompatEditText editAddress3,
      @NonNull ERetailStandardMenuItem itemContactInfo,
      @NonNull LinearLayout linearOtherAddresses,
      @NonNull LoadingAndMessageView loadingLocationPicker,
      @NonNull ConstraintLayout newAddressContainer,
      @NonNull RecyclerView recyclerDeliveryStoreAddresses, @NonNull ScrollView savedAddressView,
      @NonNull ItemLocationRowBinding storeLocation, @NonNull TextView storeLocationHeader,
      @NonNull TextView storeLocationHeaderPrice, @NonNull TextView storeLocationNotFound,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarLocationPicker,
      @NonNull TextView txtAddress3, @NonNull TextView txtOtherAddresses) {
    this.rootView = rootView;
    this.btnCancelUseAddress = btnCancelUseAddress;
    this.btnNewAddress = btnNewAddress;
    this.btnUseAddress = btnUseAddress;
    this.changeStore = changeStore;
    this.containerNewAddressBtns = containerNewAddressBtns;
    this.deliveryAddressContainer = deliveryAddressContainer;
    this.editAddress1 = editAddress1;
    this.editAddress2 = editAddress2;
    this.editAddress3 = editAddress3;
    this.itemContactInfo = itemContactInfo;
    this.linearOtherAddresses = linearOtherAddresses;
    this.loadingLocationPicker = loadingLocationPicker;
    this.newAddressContainer = newAddressContainer;
    this.recyclerDeliveryStoreAddresses = recyclerDeliveryStoreAddresses;
    this.savedAddressView = savedAddressView;
    this.storeLocation = storeLocation;
    this.storeLocationHeader = storeLocationHeader;
    this.storeLocationHeaderPrice = storeLocationHeaderPrice;
    this.storeLocationNotFound = storeLocationNotFound;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLocationPicker = toolbarLocationPicker;
    this.txtAddress3 = txtAddress3;
    this.txtOtherAddresses = txtOtherAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it, for example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params for the root. It also makes
    // inflate return the inflated root itself rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_delivery_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the layout's root and a ConstraintLayout; each lookup searches only
   * beneath it.
   */
  @NonNull
  public static FragmentDeliveryLocationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The checks run in this order, so if several views are absent only the first is reported.
      // For example, with both edit_address_2 and txt_address_3 absent, id still holds
      // R.id.edit_address_2 when the block is left.
      id = R.id.btn_cancel_use_address;
      // findChildViewById is generic, so its result is cast to the declared type here; a view with
      // this id but of another class raises ClassCastException instead of being reported as
      // missing.
      AppCompatButton btnCancelUseAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUseAddress == null) {
        break missingId;
      }

      id = R.id.btn_new_address;
      AccountItemView btnNewAddress = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.edit_address_3;
      AppCompatEditText editAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress3 == null) {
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

      id = R.id.loading_location_picker;
      LoadingAndMessageView loadingLocationPicker = ViewBindings.findChildViewById(rootView, id);
      if (loadingLocationPicker == null) {
        break missingId;
      }

      id = R.id.new_address_container;
      ConstraintLayout newAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (newAddressContainer == null) {
        break missingId;
      }

      id = R.id.recycler_delivery_store_addresses;
      RecyclerView recyclerDeliveryStoreAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryStoreAddresses == null) {
        break missingId;
      }

      id = R.id.saved_address_view;
      ScrollView savedAddressView = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressView == null) {
        break missingId;
      }

      id = R.id.store_location;
      // Found as a plain View because it is the root of an included layout; the null check has to
      // come before the nested bind below, which receives it.
      View storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }
      // Exceptions thrown while binding the included row propagate directly and bypass the
      // missing-id report below.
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

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Same two-step pattern for the toolbar include: find the plain view, then wrap it in its
      // own binding.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_location_picker;
      Toolbar toolbarLocationPicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocationPicker == null) {
        break missingId;
      }

      id = R.id.txt_address_3;
      TextView txtAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress3 == null) {
        break missingId;
      }

      id = R.id.txt_other_addresses;
      TextView txtOtherAddresses = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherAddresses == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentDeliveryLocationBinding((ConstraintLayout) rootView, btnCancelUseAddress,
          btnNewAddress, btnUseAddress, changeStore, containerNewAddressBtns,
          deliveryAddressContainer, editAddress1, editAddress2, editAddress3, itemContactInfo,
          linearOtherAddresses, loadingLocationPicker, newAddressContainer,
          recyclerDeliveryStoreAddresses, savedAddressView, binding_storeLocation,
          storeLocationHeader, storeLocationHeaderPrice, storeLocationNotFound,
          binding_toolbarLayout, toolbarLocationPicker, txtAddress3, txtOtherAddresses);
    }
    // Reached only through a break, so id holds the first absent view's id; getResourceName
    // returns the full "package:id/name" form, ending in id/change_store when that view is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
