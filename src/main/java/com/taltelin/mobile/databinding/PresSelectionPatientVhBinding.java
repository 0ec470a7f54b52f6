/*
 * Wraps a LinearLayout that holds a patient name text and a prescription count text, and exposes
 * both as non-null final fields. inflate builds the view tree, optionally adds it to a parent and
 * passes it to bind. bind finds both views before building the instance, so a binding either holds
 * both references or is never created.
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
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>pres_selection_patient_vh.xml</code>: its root and the views the code reads, by id.
 */
public final class PresSelectionPatientVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final TextView prescriptionCount;

  /**
   * Private, so every instance comes from bind after both views were found.
   */
  private PresSelectionPatientVhBinding(@NonNull LinearLayout rootView, @NonNull TextView patientName, @NonNull TextView prescriptionCount) {
    this.rootView = rootView;
    this.patientName = patientName;
    this.prescriptionCount = prescriptionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresSelectionPatientVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresSelectionPatientVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind receives the new root and not the parent the
    // inflater returns when it attaches.
    View root = inflater.inflate(R.layout.pres_selection_patient_vh, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresSelectionPatientVhBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // patient_name is looked up first, so if both views are absent the error names patient_name.
    missingId: {
      id = R.id.patient_name;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.prescription_count;
      TextView prescriptionCount = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type fails this cast with ClassCastException,
      // after both lookups have passed.
      return new PresSelectionPatientVhBinding((LinearLayout) rootView, patientName, prescriptionCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
