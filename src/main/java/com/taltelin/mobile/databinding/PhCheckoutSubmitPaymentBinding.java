/*
 * Binds the ph_checkout_submit_payment card layout, which combines a logo, header, sub-header and
 * body texts, a progress bar, a content container and two buttons. inflate builds the view tree
 * and passes it to bind, which can also be called with a root inflated elsewhere. bind looks up
 * all eight children in alphabetical field order and stops at the first one absent. A layout
 * missing several views therefore reports only the earliest of them in that order.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

public final class PhCheckoutSubmitPaymentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button backToMenuBtn;

  @NonNull
  public final TextView body;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button prescriptionStatusBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subHeaderText;

  private PhCheckoutSubmitPaymentBinding(@NonNull CardView rootView, @NonNull Button backToMenuBtn,
      @NonNull TextView body, @NonNull LinearLayout content, @NonNull TextView headerText,
      @NonNull ImageView logo, @NonNull Button prescriptionStatusBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView subHeaderText) {
    this.rootView = rootView;
    this.backToMenuBtn = backToMenuBtn;
    this.body = body;
    this.content = content;
    this.headerText = headerText;
    this.logo = logo;
    this.prescriptionStatusBtn = prescriptionStatusBtn;
    this.progressBar = progressBar;
    this.subHeaderText = subHeaderText;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhCheckoutSubmitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is created detached and without container layout params; the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhCheckoutSubmitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the card itself, so bind gets the CardView and not parent; a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ph_checkout_submit_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhCheckoutSubmitPaymentBinding bind(@NonNull View rootView) {
    int id;
    // For example, if both logo and progress_bar are missing, id holds logo's id when the break
    // runs, so the message names logo and the lookups after it are never made.
    missingId: {
      id = R.id.back_to_menu_btn;
      Button backToMenuBtn = rootView.findViewById(id);
      if (backToMenuBtn == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.prescription_status_btn;
      Button prescriptionStatusBtn = rootView.findViewById(id);
      if (prescriptionStatusBtn == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sub_header_text;
      TextView subHeaderText = rootView.findViewById(id);
      if (subHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a CardView. All fields are final and
      // set once, so this binding stays tied to this view tree; calling bind again makes a new
      // instance with fresh lookups.
      return new PhCheckoutSubmitPaymentBinding((CardView) rootView, backToMenuBtn, body, content,
          headerText, logo, prescriptionStatusBtn, progressBar, subHeaderText);
    }
    // getResourceName converts the int id into its package:type/name form for the message; it runs
    // only on the missing-view path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
