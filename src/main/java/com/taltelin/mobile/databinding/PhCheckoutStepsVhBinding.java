/*
 * Holds the ph_checkout_steps_vh row, a LinearLayout with the step count and step title texts.
 * Inflate builds it and passes it to bind, which requires both texts and throws naming the first
 * it misses.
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
 * A view binding for <code>ph_checkout_steps_vh.xml</code>: its root and the views the code reads, by id.
 */
public final class PhCheckoutStepsVhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepCountText;

  @NonNull
  public final TextView stepTitleText;

  private PhCheckoutStepsVhBinding(@NonNull LinearLayout rootView, @NonNull TextView stepCountText, @NonNull TextView stepTitleText) {
    this.rootView = rootView;
    this.stepCountText = stepCountText;
    this.stepTitleText = stepTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhCheckoutStepsVhBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhCheckoutStepsVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ph_checkout_steps_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhCheckoutStepsVhBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // A break keeps id set to the text view that was not found; success returns from inside the
    // block.
    missingId: {
      id = R.id.step_count_text;
      TextView stepCountText = ViewBindings.findChildViewById(rootView, id);
      if (stepCountText == null) {
        break missingId;
      }

      id = R.id.step_title_text;
      TextView stepTitleText = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PhCheckoutStepsVhBinding((LinearLayout) rootView, stepCountText, stepTitleText);
    }
    // If step_count_text is present and step_title_text is missing, id is R.id.step_title_text.
    // The message then ends with its full name, of the form package:id/step_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
