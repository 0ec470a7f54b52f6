/*
 * Holds the order_review_pharmacy_vh row: inflate builds it and passes it to bind. Under the
 * ConstraintLayout root, bind looks up the logo, prescription count, two address lines, store name
 * and view button, in that order. It returns a binding only when all six exist; otherwise it
 * throws naming the first one it missed.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>order_review_pharmacy_vh.xml</code>: its root and the views the code reads, by id.
 */
public final class OrderReviewPharmacyVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView prescriptionCount;

  @NonNull
  public final TextView storeAddressLine;

  @NonNull
  public final TextView storeAddressLine2;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final Button viewButton;

  private OrderReviewPharmacyVhBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView prescriptionCount, @NonNull TextView storeAddressLine, @NonNull TextView storeAddressLine2, @NonNull TextView storeName, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.prescriptionCount = prescriptionCount;
    this.storeAddressLine = storeAddressLine;
    this.storeAddressLine2 = storeAddressLine2;
    this.storeName = storeName;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderReviewPharmacyVhBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderReviewPharmacyVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.order_review_pharmacy_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderReviewPharmacyVhBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Every lookup sets id first, so leaving the block by break keeps the id of the view that
    // failed. Only a full set of views reaches the return.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.prescription_count;
      TextView prescriptionCount = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionCount == null) {
        break missingId;
      }

      id = R.id.store_address_line;
      TextView storeAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLine == null) {
        break missingId;
      }

      // A separate id from store_address_line; both views must exist.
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

      id = R.id.view_button;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new OrderReviewPharmacyVhBinding((ConstraintLayout) rootView, logo, prescriptionCount, storeAddressLine, storeAddressLine2, storeName, viewButton);
    }
    // Suppose store_address_line2 is the only absent view. The first three lookups pass, id is
    // R.id.store_address_line2, and store_name and view_button are never searched. The message
    // ends with the full name, of the form package:id/store_address_line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
