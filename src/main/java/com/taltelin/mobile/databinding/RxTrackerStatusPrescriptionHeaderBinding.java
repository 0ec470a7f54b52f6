/*
 * Wraps the prescription header layout, whose code reads no child views, so the binding holds only
 * its root. Either inflate overload ends in bind, which checks the view and casts it.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>rx_tracker_status_prescription_header.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusPrescriptionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RxTrackerStatusPrescriptionHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusPrescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusPrescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent-based layout params and
    // the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.rx_tracker_status_prescription_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusPrescriptionHeaderBinding bind(@NonNull View rootView) {
    // Enforces the annotated contract at run time: a null root fails here, with the parameter
    // named, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RxTrackerStatusPrescriptionHeaderBinding((LinearLayout) rootView);
  }
}
