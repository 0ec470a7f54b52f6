/*
 * Wraps a ConstraintLayout with a title, amount and estimated-pickup titles and values, a
 * separator and a KdsTags status view, exposed as non-null final fields. The ids mix two prefixes,
 * and each field is named after its own id, so the field names mix the same way. Callers inflate
 * the layout or bind an inflated root, and both paths end in bind. bind looks up all seven views
 * in a fixed order and either returns a complete binding or throws naming the first one it could
 * not find.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.design.components.KdsTags;
import com.taltelin.mobile.R;

/**
 * A view binding for <code>rx_tracker_status_medicine_details.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusMedicineDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast that fills it happens only after all seven lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pharmacyRxTrackerMedicineAmountValue;

  @NonNull
  public final TextView pharmacyRxTrackerMedicineEstPickupTitle;

  @NonNull
  public final TextView pharmacyRxTrackerMedicineEstPickupValue;

  @NonNull
  public final TextView rxTrackerStatusMedicineAmountTitle;

  /**
   * Typed as plain View, so any widget with this id passes; only its absence can make bind fail.
   */
  @NonNull
  public final View rxTrackerStatusMedicineSeparator;

  /**
   * Typed as KdsTags, so a view with this id of another type makes bind throw ClassCastException.
   */
  @NonNull
  public final KdsTags rxTrackerStatusMedicineStatus;

  @NonNull
  public final TextView rxTrackerStatusMedicineTitle;

  /**
   * Private, so bind is the only caller and every argument has already been found.
   */
  private RxTrackerStatusMedicineDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pharmacyRxTrackerMedicineAmountValue, @NonNull TextView pharmacyRxTrackerMedicineEstPickupTitle, @NonNull TextView pharmacyRxTrackerMedicineEstPickupValue, @NonNull TextView rxTrackerStatusMedicineAmountTitle, @NonNull View rxTrackerStatusMedicineSeparator, @NonNull KdsTags rxTrackerStatusMedicineStatus, @NonNull TextView rxTrackerStatusMedicineTitle) {
    this.rootView = rootView;
    this.pharmacyRxTrackerMedicineAmountValue = pharmacyRxTrackerMedicineAmountValue;
    this.pharmacyRxTrackerMedicineEstPickupTitle = pharmacyRxTrackerMedicineEstPickupTitle;
    this.pharmacyRxTrackerMedicineEstPickupValue = pharmacyRxTrackerMedicineEstPickupValue;
    this.rxTrackerStatusMedicineAmountTitle = rxTrackerStatusMedicineAmountTitle;
    this.rxTrackerStatusMedicineSeparator = rxTrackerStatusMedicineSeparator;
    this.rxTrackerStatusMedicineStatus = rxTrackerStatusMedicineStatus;
    this.rxTrackerStatusMedicineTitle = rxTrackerStatusMedicineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusMedicineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusMedicineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because with attach true the inflater
    // returns the parent rather than the root that bind needs.
    View root = inflater.inflate(R.layout.rx_tracker_status_medicine_details, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusMedicineDetailsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // The order follows the field names, not the screen, so the pharmacy_rx_tracker ids are
    // checked first: if the amount value and the status view are both missing, the error names
    // pharmacy_rx_tracker_medicine_amount_value.
    missingId: {
      id = R.id.pharmacy_rx_tracker_medicine_amount_value;
      // The result is cast to TextView on assignment, so a view of another type with this id
      // throws ClassCastException rather than ending the block.
      TextView pharmacyRxTrackerMedicineAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyRxTrackerMedicineAmountValue == null) {
        break missingId;
      }

      id = R.id.pharmacy_rx_tracker_medicine_est_pickup_title;
      TextView pharmacyRxTrackerMedicineEstPickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyRxTrackerMedicineEstPickupTitle == null) {
        break missingId;
      }

      id = R.id.pharmacy_rx_tracker_medicine_est_pickup_value;
      TextView pharmacyRxTrackerMedicineEstPickupValue = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyRxTrackerMedicineEstPickupValue == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_medicine_amount_title;
      TextView rxTrackerStatusMedicineAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusMedicineAmountTitle == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_medicine_separator;
      View rxTrackerStatusMedicineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusMedicineSeparator == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_medicine_status;
      // A view with this id that is not a KdsTags throws ClassCastException here instead of
      // reporting a missing id.
      KdsTags rxTrackerStatusMedicineStatus = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusMedicineStatus == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_medicine_title;
      TextView rxTrackerStatusMedicineTitle = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusMedicineTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass; any other root type
      // throws ClassCastException.
      return new RxTrackerStatusMedicineDetailsBinding((ConstraintLayout) rootView, pharmacyRxTrackerMedicineAmountValue, pharmacyRxTrackerMedicineEstPickupTitle, pharmacyRxTrackerMedicineEstPickupValue, rxTrackerStatusMedicineAmountTitle, rxTrackerStatusMedicineSeparator, rxTrackerStatusMedicineStatus, rxTrackerStatusMedicineTitle);
    }
    // Converts the id of the first missing view to its resource name so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
