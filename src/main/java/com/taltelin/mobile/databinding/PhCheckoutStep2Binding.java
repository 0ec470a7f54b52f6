/*
 * Turns the ph_checkout_step2 view tree into a binding whose only content is its LinearLayout
 * root: inflate creates the tree, and bind checks and casts the root.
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
 * A view binding for <code>ph_checkout_step2.xml</code>, a layout that is included by id in another one. No view
 * inside it is read by the code, so the binding holds only the root.
 */
public final class PhCheckoutStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PhCheckoutStep2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.ph_checkout_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhCheckoutStep2Binding bind(@NonNull View rootView) {
    // A null root is caught here because the annotation does not enforce it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another type throws ClassCastException on this cast.
    return new PhCheckoutStep2Binding((LinearLayout) rootView);
  }
}
