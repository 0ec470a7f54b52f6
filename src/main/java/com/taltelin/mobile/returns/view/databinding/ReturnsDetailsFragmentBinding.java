/*
 * A view binding for the returns details layout. It holds the root scroll view and the twelve
 * views by id, including the quantity stepper, reason spinner, comments input, error text and
 * review button. inflate and bind both end in bind, which looks up every view before building the
 * binding. If any view is absent, bind throws a NullPointerException with that view's resource
 * name, so a layout change that drops an id fails as soon as the layout is bound.
 */
package com.taltelin.mobile.returns.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltelin.design.components.KdsMessage;
import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.R;

/**
 * A view binding for <code>returns_details_fragment.xml</code>: its root and the views the code reads, by id.
 */
public final class ReturnsDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KdsMessage calloutMessage;

  @NonNull
  public final EditText commentsInput;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final View commentsSeparator;

  @NonNull
  public final TextView orderedQuantity;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final KdsStepper quantityStepper;

  @NonNull
  public final Button returnsReviewButton;

  @NonNull
  public final TextView selectReasonError;

  @NonNull
  public final Spinner spinner;

  /**
   * The constructor is private, so an instance exists only after bind has found every view.
   */
  private ReturnsDetailsFragmentBinding(@NonNull ScrollView rootView, @NonNull KdsMessage calloutMessage, @NonNull EditText commentsInput, @NonNull TextView commentsLabel, @NonNull View commentsSeparator, @NonNull TextView orderedQuantity, @NonNull TextView productDescription, @NonNull ImageView productImage, @NonNull TextView productPrice, @NonNull KdsStepper quantityStepper, @NonNull Button returnsReviewButton, @NonNull TextView selectReasonError, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.calloutMessage = calloutMessage;
    this.commentsInput = commentsInput;
    this.commentsLabel = commentsLabel;
    this.commentsSeparator = commentsSeparator;
    this.orderedQuantity = orderedQuantity;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productPrice = productPrice;
    this.quantityStepper = quantityStepper;
    this.returnsReviewButton = returnsReviewButton;
    this.selectReasonError = selectReasonError;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached first. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.returns_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnsDetailsFragmentBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // The views are checked in this order. When several are absent, only the first is named:
    // missing both comments_input and spinner reports comments_input.
    missingId: {
      id = R.id.callout_message;
      // findChildViewById searches below the root, never the root itself. The result's type comes
      // from the variable it is assigned to.
      KdsMessage calloutMessage = ViewBindings.findChildViewById(rootView, id);
      if (calloutMessage == null) {
        break missingId;
      }

      id = R.id.comments_input;
      EditText commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
        break missingId;
      }

      id = R.id.comments_label;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.comments_separator;
      View commentsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentsSeparator == null) {
        break missingId;
      }

      id = R.id.ordered_quantity;
      TextView orderedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (orderedQuantity == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.quantity_stepper;
      KdsStepper quantityStepper = ViewBindings.findChildViewById(rootView, id);
      if (quantityStepper == null) {
        break missingId;
      }

      id = R.id.returns_review_button;
      Button returnsReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (returnsReviewButton == null) {
        break missingId;
      }

      id = R.id.select_reason_error;
      TextView selectReasonError = ViewBindings.findChildViewById(rootView, id);
      if (selectReasonError == null) {
        break missingId;
      }

      // The spinner is checked last, so it is reported only when every other view is present.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ReturnsDetailsFragmentBinding((ScrollView) rootView, calloutMessage, commentsInput, commentsLabel, commentsSeparator, orderedQuantity, productDescription, productImage, productPrice, quantityStepper, returnsReviewButton, selectReasonError, spinner);
    }
    // id is the first missing view's id, turned into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

