/*
 * Wraps a LinearLayout with a patient name text and a prescription count text, exposed as non-null
 * final fields. Both inflate overloads build the tree and pass it to bind, and callers with an
 * inflated root can call bind directly. bind finds both views before creating the instance and
 * throws naming the first one it cannot find, so a binding always holds both references.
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
 * A view binding for <code>rx_tracker_status_patient_details.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusPatientDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rxTrackerStatusPatientDetailsPatientName;

  @NonNull
  public final TextView rxTrackerStatusPatientDetailsRxCount;

  /**
   * Private, so the only way to an instance is bind with both text views found.
   */
  private RxTrackerStatusPatientDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView rxTrackerStatusPatientDetailsPatientName, @NonNull TextView rxTrackerStatusPatientDetailsRxCount) {
    this.rootView = rootView;
    this.rxTrackerStatusPatientDetailsPatientName = rxTrackerStatusPatientDetailsPatientName;
    this.rxTrackerStatusPatientDetailsRxCount = rxTrackerStatusPatientDetailsRxCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusPatientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached with no parent-derived layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusPatientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, because attaching during inflation would
    // return the parent, not the root that bind expects.
    View root = inflater.inflate(R.layout.rx_tracker_status_patient_details, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusPatientDetailsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // The name is checked before the count, so if both are missing the error names
    // rx_tracker_status_patient_details_patient_name.
    missingId: {
      id = R.id.rx_tracker_status_patient_details_patient_name;
      // The lookup result is cast to TextView on assignment, so a view with this id of another
      // type throws ClassCastException instead of breaking out.
      TextView rxTrackerStatusPatientDetailsPatientName = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusPatientDetailsPatientName == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_patient_details_rx_count;
      TextView rxTrackerStatusPatientDetailsRxCount = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusPatientDetailsRxCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type fails this cast after both lookups succeed.
      return new RxTrackerStatusPatientDetailsBinding((LinearLayout) rootView, rxTrackerStatusPatientDetailsPatientName, rxTrackerStatusPatientDetailsRxCount);
    }
    // Turns the missing numeric id into its resource name so the exception message names the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
