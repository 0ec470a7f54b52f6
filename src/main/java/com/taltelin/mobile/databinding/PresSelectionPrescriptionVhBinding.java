/*
 * Wraps a MaterialCardView whose content sits in a ConstraintLayout with a title, amount and
 * estimated-pickup labels and values, a separator, a KdsTags status view and a checkbox. Callers
 * inflate the layout or bind an inflated root, and either path runs bind, which checks each view
 * in turn and throws on the first absent one. The root is exposed twice, through getRoot and
 * through cardWrapper, and both refer to the same card object, so a change made through one shows
 * through the other.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.taltelin.design.components.KdsTags;
import com.taltelin.mobile.R;

/**
 * A view binding for <code>pres_selection_prescription_vh.xml</code>: its root and the views the code reads, by id.
 */
public final class PresSelectionPrescriptionVhBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind takes it from the root itself and never searches for it.
   */
  @NonNull
  public final MaterialCardView cardWrapper;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView medicineAmountTitle;

  @NonNull
  public final TextView medicineAmountValue;

  @NonNull
  public final TextView medicineEstPickupTitle;

  @NonNull
  public final TextView medicineEstPickupValue;

  /**
   * Typed as plain View, so any widget with this id is accepted and only its absence can fail.
   */
  @NonNull
  public final View medicineSeparator;

  /**
   * Typed as KdsTags, so a view with this id of another type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final KdsTags medicineStatus;

  @NonNull
  public final TextView medicineTitle;

  @NonNull
  public final CheckBox prescCheckBox;

  /**
   * Private, so every instance comes from bind with all ten child references already found.
   */
  private PresSelectionPrescriptionVhBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardWrapper, @NonNull ConstraintLayout container, @NonNull TextView medicineAmountTitle, @NonNull TextView medicineAmountValue, @NonNull TextView medicineEstPickupTitle, @NonNull TextView medicineEstPickupValue, @NonNull View medicineSeparator, @NonNull KdsTags medicineStatus, @NonNull TextView medicineTitle, @NonNull CheckBox prescCheckBox) {
    this.rootView = rootView;
    this.cardWrapper = cardWrapper;
    this.container = container;
    this.medicineAmountTitle = medicineAmountTitle;
    this.medicineAmountValue = medicineAmountValue;
    this.medicineEstPickupTitle = medicineEstPickupTitle;
    this.medicineEstPickupValue = medicineEstPickupValue;
    this.medicineSeparator = medicineSeparator;
    this.medicineStatus = medicineStatus;
    this.medicineTitle = medicineTitle;
    this.prescCheckBox = prescCheckBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PresSelectionPrescriptionVhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresSelectionPrescriptionVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the card is added by hand below, because attaching during inflation
    // would return the parent instead of the card that bind needs.
    View root = inflater.inflate(R.layout.pres_selection_prescription_vh, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresSelectionPrescriptionVhBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    missingId: {
      // The card is the root itself, so it is cast instead of searched for; a root of another type
      // fails here with ClassCastException before any child lookup runs, and this step can never
      // end the block with a missing id.
      MaterialCardView cardWrapper = (MaterialCardView) rootView;

      // container is checked first, so if none of these ids exist under the root, the error names
      // container.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.medicine_amount_title;
      TextView medicineAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicineAmountTitle == null) {
        break missingId;
      }

      id = R.id.medicine_amount_value;
      TextView medicineAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (medicineAmountValue == null) {
        break missingId;
      }

      id = R.id.medicine_est_pickup_title;
      TextView medicineEstPickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicineEstPickupTitle == null) {
        break missingId;
      }

      id = R.id.medicine_est_pickup_value;
      TextView medicineEstPickupValue = ViewBindings.findChildViewById(rootView, id);
      if (medicineEstPickupValue == null) {
        break missingId;
      }

      id = R.id.medicine_separator;
      View medicineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (medicineSeparator == null) {
        break missingId;
      }

      id = R.id.medicine_status;
      // The result is cast to KdsTags on assignment, so a wrong widget type throws here instead of
      // breaking out with this id.
      KdsTags medicineStatus = ViewBindings.findChildViewById(rootView, id);
      if (medicineStatus == null) {
        break missingId;
      }

      id = R.id.medicine_title;
      TextView medicineTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicineTitle == null) {
        break missingId;
      }

      id = R.id.presc_check_box;
      CheckBox prescCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (prescCheckBox == null) {
        break missingId;
      }

      // The root is cast again for the first argument and also passed as cardWrapper, so both
      // fields hold the same card.
      return new PresSelectionPrescriptionVhBinding((MaterialCardView) rootView, cardWrapper, container, medicineAmountTitle, medicineAmountValue, medicineEstPickupTitle, medicineEstPickupValue, medicineSeparator, medicineStatus, medicineTitle, prescCheckBox);
    }
    // Looks up the resource name for the id of the first missing view, so the message names that
    // id instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
