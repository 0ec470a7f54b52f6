/*
 * Binds the ph_checkout_review_order layout: a button area plus two included step cards, each
 * wrapped in its own binding. bind finds the button container and continue button, then finds each
 * card's root view and hands it to the matching step binding's bind. The result therefore nests a
 * PhCheckoutStep2Binding and a PhCheckoutStep3Binding inside this one. inflate creates the view
 * tree and then goes through the same bind path.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

public final class PhCheckoutReviewOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final PhCheckoutStep2Binding step2Card;

  @NonNull
  public final PhCheckoutStep3Binding step3Card;

  private PhCheckoutReviewOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull Button continueButton,
      @NonNull PhCheckoutStep2Binding step2Card, @NonNull PhCheckoutStep3Binding step3Card) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.continueButton = continueButton;
    this.step2Card = step2Card;
    this.step3Card = step3Card;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhCheckoutReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhCheckoutReviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return this layout's root, not parent, so bind gets the
    // right view; attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ph_checkout_review_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhCheckoutReviewOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a break runs, the exception after the block names the
    // first view that was not found.
    missingId: {
      id = R.id.button_container;
      FrameLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.step_2_card;
      View step2Card = rootView.findViewById(id);
      if (step2Card == null) {
        break missingId;
      }
      // The card's children are bound by PhCheckoutStep2Binding.bind; any exception it throws
      // propagates unchanged, and step_3_card is then never looked up.
      PhCheckoutStep2Binding binding_step2Card = PhCheckoutStep2Binding.bind(step2Card);

      id = R.id.step_3_card;
      View step3Card = rootView.findViewById(id);
      if (step3Card == null) {
        break missingId;
      }
      // Same delegation for the third step; the card view found here becomes the root of that
      // nested binding.
      PhCheckoutStep3Binding binding_step3Card = PhCheckoutStep3Binding.bind(step3Card);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PhCheckoutReviewOrderBinding((ConstraintLayout) rootView, buttonContainer,
          continueButton, binding_step2Card, binding_step3Card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
