/*
 * Wraps the inflated complete step of the substitutions flow so its views are reached as typed
 * fields. inflate() builds the view tree and passes it to bind(). bind() looks up each required
 * view under the root and only then calls the private constructor, so every field refers to a view
 * inside the same tree as getRoot(). A missing view stops construction with an exception instead
 * of leaving a null field.
 */
package com.taltelin.mobile.substitutions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.mypurchases.activeorders.pendingorderwidget.PendingOrderWidget;
import com.taltelin.mobile.postorder.ui.HandoffLocationView;
import com.taltelin.mobile.substitutions.R;

/**
 * Holds the views of R.layout.fragment_substitutions_complete, as view binding generates it.
 */
public final class FragmentSubstitutionsCompleteBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot(), which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeCustomerServiceLabel;

  @NonNull
  public final TextView completeErrorBody;

  @NonNull
  public final TextView completeErrorTitle;

  /**
   * The error and success containers are both required, so bind() succeeds only when the layout
   * has both.
   */
  @NonNull
  public final LinearLayout completeErrorView;

  @NonNull
  public final Button completeNextButton;

  @NonNull
  public final LinearLayout completeSuccessView;

  @NonNull
  public final HandoffLocationView handoffLocationView;

  @NonNull
  public final PendingOrderWidget orderWidget;

  private FragmentSubstitutionsCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeCustomerServiceLabel, @NonNull TextView completeErrorBody,
      @NonNull TextView completeErrorTitle, @NonNull LinearLayout completeErrorView,
      @NonNull Button completeNextButton, @NonNull LinearLayout completeSuccessView,
      @NonNull HandoffLocationView handoffLocationView, @NonNull PendingOrderWidget orderWidget) {
    this.rootView = rootView;
    this.completeCustomerServiceLabel = completeCustomerServiceLabel;
    this.completeErrorBody = completeErrorBody;
    this.completeErrorTitle = completeErrorTitle;
    this.completeErrorView = completeErrorView;
    this.completeNextButton = completeNextButton;
    this.completeSuccessView = completeSuccessView;
    this.handoffLocationView = handoffLocationView;
    this.orderWidget = orderWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubstitutionsCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so inflate returns the layout's own root rather than
    // parent, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_substitutions_complete, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubstitutionsCompleteBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID whose lookup just
    // failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the block can only
    // be left otherwise through its return.
    missingId: {
      id = R.id.complete_customer_service_label;
      TextView completeCustomerServiceLabel = rootView.findViewById(id);
      if (completeCustomerServiceLabel == null) {
        break missingId;
      }

      id = R.id.complete_error_body;
      TextView completeErrorBody = rootView.findViewById(id);
      if (completeErrorBody == null) {
        break missingId;
      }

      id = R.id.complete_error_title;
      TextView completeErrorTitle = rootView.findViewById(id);
      if (completeErrorTitle == null) {
        break missingId;
      }

      id = R.id.complete_error_view;
      LinearLayout completeErrorView = rootView.findViewById(id);
      if (completeErrorView == null) {
        break missingId;
      }

      id = R.id.complete_next_button;
      Button completeNextButton = rootView.findViewById(id);
      if (completeNextButton == null) {
        break missingId;
      }

      id = R.id.complete_success_view;
      LinearLayout completeSuccessView = rootView.findViewById(id);
      if (completeSuccessView == null) {
        break missingId;
      }

      id = R.id.handoff_location_view;
      HandoffLocationView handoffLocationView = rootView.findViewById(id);
      if (handoffLocationView == null) {
        break missingId;
      }

      id = R.id.order_widget;
      PendingOrderWidget orderWidget = rootView.findViewById(id);
      if (orderWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSubstitutionsCompleteBinding((LinearLayout) rootView,
          completeCustomerServiceLabel, completeErrorBody, completeErrorTitle, completeErrorView,
          completeNextButton, completeSuccessView, handoffLocationView, orderWidget);
    }
    // Turns the ID into its resource name, in package:type/name form, so the message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
