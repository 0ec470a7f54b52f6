/*
 * Turns the patient_profile_selector view tree into a binding: inflate builds it, bind verifies
 * and casts the LinearLayout root, and getRoot returns that root.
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
 * A view binding for <code>patient_profile_selector.xml</code>, a layout that is included by id in another one. No view
 * inside it is read by the code, so the binding holds only the root.
 */
public final class PatientProfileSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PatientProfileSelectorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientProfileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientProfileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only shapes layout params, and attaching below needs it
    // non-null.
    View root = inflater.inflate(R.layout.patient_profile_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientProfileSelectorBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, hence this explicit null test.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout fails the cast with ClassCastException.
    return new PatientProfileSelectorBinding((LinearLayout) rootView);
  }
}
