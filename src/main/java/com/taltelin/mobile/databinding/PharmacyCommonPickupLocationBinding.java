/*
 * Binds the pharmacy_common_pickup_location layout: a LinearLayout root holding text views for the
 * pharmacy label, name, address, city-state-zip line, phone label, phone number and an auto refill
 * pickup message. inflate builds the view tree and passes it to bind, which also accepts a root
 * inflated elsewhere. bind checks each text view in turn and stops at the first one absent, naming
 * it in a NullPointerException. The root is exposed twice, through getRoot() and through
 * layoutPharmacyPickupLocationRoot, and both refer to the same view.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

public final class PharmacyCommonPickupLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken directly from the root in bind, so it is the same object getRoot() returns, not a
   * separately found child.
   */
  @NonNull
  public final LinearLayout layoutPharmacyPickupLocationRoot;

  @NonNull
  public final TextView pharmacyAddressId;

  @NonNull
  public final TextView pharmacyAutoRefillPickupMessage;

  @NonNull
  public final TextView pharmacyCityStateZipId;

  @NonNull
  public final TextView pharmacyLabel;

  @NonNull
  public final TextView pharmacyNameId;

  @NonNull
  public final TextView pharmacyPhoneLabel;

  @NonNull
  public final TextView pharmacyPhoneNumberId;

  private PharmacyCommonPickupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPharmacyPickupLocationRoot,
      @NonNull TextView pharmacyAddressId, @NonNull TextView pharmacyAutoRefillPickupMessage,
      @NonNull TextView pharmacyCityStateZipId, @NonNull TextView pharmacyLabel,
      @NonNull TextView pharmacyNameId, @NonNull TextView pharmacyPhoneLabel,
      @NonNull TextView pharmacyPhoneNumberId) {
    this.rootView = rootView;
    this.layoutPharmacyPickupLocationRoot = layoutPharmacyPickupLocationRoot;
    this.pharmacyAddressId = pharmacyAddressId;
    this.pharmacyAutoRefillPickupMessage = pharmacyAutoRefillPickupMessage;
    this.pharmacyCityStateZipId = pharmacyCityStateZipId;
    this.pharmacyLabel = pharmacyLabel;
    this.pharmacyNameId = pharmacyNameId;
    this.pharmacyPhoneLabel = pharmacyPhoneLabel;
    this.pharmacyPhoneNumberId = pharmacyPhoneNumberId;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyCommonPickupLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and lacks container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PharmacyCommonPickupLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own LinearLayout rather than parent, which bind
    // requires; with attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pharmacy_common_pickup_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyCommonPickupLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used for this field, so no findViewById or null check is needed and it
      // can never trigger the missing-view exception. A root that is not a LinearLayout fails here
      // with ClassCastException before any lookup runs.
      LinearLayout layoutPharmacyPickupLocationRoot = (LinearLayout) rootView;

      // From here on, id is set before each lookup so the exception after the block can name
      // whichever view was missing. For example, if pharmacy_label is absent, the address, auto
      // refill message and city-state-zip views are found first, then id holds pharmacy_label's id
      // and the name and phone lookups are skipped.
      id = R.id.pharmacyAddressId;
      TextView pharmacyAddressId = rootView.findViewById(id);
      if (pharmacyAddressId == null) {
        break missingId;
      }

      id = R.id.pharmacy_auto_refill_pickup_message;
      TextView pharmacyAutoRefillPickupMessage = rootView.findViewById(id);
      if (pharmacyAutoRefillPickupMessage == null) {
        break missingId;
      }

      id = R.id.pharmacyCityStateZipId;
      TextView pharmacyCityStateZipId = rootView.findViewById(id);
      if (pharmacyCityStateZipId == null) {
        break missingId;
      }

      id = R.id.pharmacy_label;
      TextView pharmacyLabel = rootView.findViewById(id);
      if (pharmacyLabel == null) {
        break missingId;
      }

      id = R.id.pharmacyNameId;
      TextView pharmacyNameId = rootView.findViewById(id);
      if (pharmacyNameId == null) {
        break missingId;
      }

      id = R.id.pharmacy_phone_label;
      TextView pharmacyPhoneLabel = rootView.findViewById(id);
      if (pharmacyPhoneLabel == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.pharmacyPhoneNumberId;
      TextView pharmacyPhoneNumberId = rootView.findViewById(id);
      if (pharmacyPhoneNumberId == null) {
        break missingId;
      }

      // Passing rootView as both the root and layoutPharmacyPickupLocationRoot gives the binding
      // two final references to one view.
      return new PharmacyCommonPickupLocationBinding((LinearLayout) rootView,
          layoutPharmacyPickupLocationRoot, pharmacyAddressId, pharmacyAutoRefillPickupMessage,
          pharmacyCityStateZipId, pharmacyLabel, pharmacyNameId, pharmacyPhoneLabel,
          pharmacyPhoneNumberId);
    }
    // getResourceName turns the stored int id into its package:type/name form for the message;
    // this runs only when a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
