/*
 * Wraps a ConstraintLayout that holds a logo, a location count, a select-all checkbox, a store
 * name and two address lines, giving typed, non-null references to them. Callers inflate the
 * layout or bind an inflated root, and both paths end in bind. bind searches for each of the six
 * views in a fixed order and either returns a complete binding or throws naming the first one it
 * could not find. The fields are final and set once in the private constructor.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>pres_selection_pharmacy_vh.xml</code>: its root and the views the code reads, by id.
 */
public final class PresSelectionPharmacyVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pharmacyLocationCount;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final TextView storeAddressLine;

  @NonNull
  public final TextView storeAddressLine2;

  @NonNull
  public final TextView storeName;

  /**
   * Private, so the only caller is bind, which passes in views it has already found.
   */
  private PresSelectionPharmacyVhBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView pharmacyLocationCount, @NonNull CheckBox selectAllCheckbox, @NonNull TextView storeAddressLine, @NonNull TextView storeAddressLine2, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.logo = logo;
    this.pharmacyLocationCount = pharmacyLocationCount;
    this.selectAllCheckbox = selectAllCheckbox;
    this.storeAddressLine = storeAddressLine;
    this.storeAddressLine2 = storeAddressLine2;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresSelectionPharmacyVhBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params; the caller adds it to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresSelectionPharmacyVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever attachToParent says, since attaching during inflation would
    // return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.pres_selection_pharmacy_vh, parent, false);
    // With attachToParent true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresSelectionPharmacyVhBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Because lookups run in this order, the reported id is the earliest missing one: with
    // select_all_checkbox and store_name both absent, the error names select_all_checkbox.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pharmacy_location_count;
      TextView pharmacyLocationCount = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationCount == null) {
        break missingId;
      }

      id = R.id.select_all_checkbox;
      // The result is cast to CheckBox on assignment, so a view with this id of another type
      // throws ClassCastException rather than leaving the block.
      CheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.store_address_line;
      TextView storeAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLine == null) {
        break missingId;
      }

      id = R.id.store_address_line2;
      TextView storeAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLine2 == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new PresSelectionPharmacyVhBinding((ConstraintLayout) rootView, logo, pharmacyLocationCount, selectAllCheckbox, storeAddressLine, storeAddressLine2, storeName);
    }
    // Maps the numeric id to its resource name, ending in a form such as id/store_name, so the
    // message points at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
