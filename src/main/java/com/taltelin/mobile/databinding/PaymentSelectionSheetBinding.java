/*
 * Connects the payment selection sheet layout, whose root is a CoordinatorLayout, to typed
 * references for five children. These are a handle image, a header container, a text row, a
 * RecyclerView and a ConstraintLayout field named sheet. inflate builds the tree and passes the
 * root to bind. bind looks up the five children in order and either returns a binding over all of
 * them or throws naming the first id it could not find.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

public final class PaymentSelectionSheetBinding implements ViewBinding {
  /**
   * The root is typed CoordinatorLayout, so getRoot returns it with that narrower type instead of
   * View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView paymentSheetHandleImage;

  @NonNull
  public final LinearLayout paymentSheetHeaderContainer;

  @NonNull
  public final TextView paymentSheetTextRow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The sheet is a child found by id, so it is a different object from the root CoordinatorLayout.
   */
  @NonNull
  public final ConstraintLayout sheet;

  private PaymentSelectionSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView paymentSheetHandleImage,
      @NonNull LinearLayout paymentSheetHeaderContainer, @NonNull TextView paymentSheetTextRow,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout sheet) {
    this.rootView = rootView;
    this.paymentSheetHandleImage = paymentSheetHandleImage;
    this.paymentSheetHeaderContainer = paymentSheetHeaderContainer;
    this.paymentSheetTextRow = paymentSheetTextRow;
    this.recyclerView = recyclerView;
    this.sheet = sheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSelectionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSelectionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching is done by addView below. That call
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_selection_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSelectionSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // A null lookup breaks out with id still set to that view's id. For example, a missing
    // payment_sheet_text_row skips the RecyclerView and sheet lookups.
    missingId: {
      id = R.id.payment_sheet_handle_image;
      ImageView paymentSheetHandleImage = rootView.findViewById(id);
      if (paymentSheetHandleImage == null) {
        break missingId;
      }

      // This lookup, and the RecyclerView and sheet lookups below, use ids from an R class in
      // another package. The handle image and text row use this package's R.
      id = net.foodsco.mobile.R.id.payment_sheet_header_container;
      LinearLayout paymentSheetHeaderContainer = rootView.findViewById(id);
      if (paymentSheetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.payment_sheet_text_row;
      TextView paymentSheetTextRow = rootView.findViewById(id);
      if (paymentSheetTextRow == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.sheet;
      ConstraintLayout sheet = rootView.findViewById(id);
      if (sheet == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the bound root is not a CoordinatorLayout,
      // even when all five children were found.
      return new PaymentSelectionSheetBinding((CoordinatorLayout) rootView, paymentSheetHandleImage,
          paymentSheetHeaderContainer, paymentSheetTextRow, recyclerView, sheet);
    }
    // This line is reached only through a break, and the message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
