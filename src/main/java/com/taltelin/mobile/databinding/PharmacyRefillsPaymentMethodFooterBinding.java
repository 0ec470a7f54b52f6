/*
 * Wraps the LinearLayout root of a layout whose inner views are not read here, so binding does no
 * child lookups and only checks and casts the root. inflate either leaves the new root detached or
 * adds it to the given parent, then passes it to bind.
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
 * A view binding for <code>pharmacy_refills_payment_method_footer.xml</code>, a layout that is included by id in another one. No view
 * inside it is read by the code, so the binding holds only the root.
 */
public final class PharmacyRefillsPaymentMethodFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only through bind and its null check.
   */
  private PharmacyRefillsPaymentMethodFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyRefillsPaymentMethodFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PharmacyRefillsPaymentMethodFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards, because attaching during inflation would
    // make the inflater return the parent instead of this root.
    View root = inflater.inflate(R.layout.pharmacy_refills_payment_method_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyRefillsPaymentMethodFooterBinding bind(@NonNull View rootView) {
    // This check is the only guard on the root, since there are no child lookups to fail; casting
    // null succeeds in Java, so without it the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PharmacyRefillsPaymentMethodFooterBinding((LinearLayout) rootView);
  }
}
