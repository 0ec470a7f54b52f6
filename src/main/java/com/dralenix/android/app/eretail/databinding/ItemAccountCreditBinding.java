/*
 * Binds the credit row layout (item_account_credit) to typed references, so callers can fill the
 * row without repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves seven required child views in a fixed order and passes them, with the
 * root, to the private constructor. The binding only holds references to the live views of that
 * one tree, so setting text on a field changes what is shown. If a layout edit drops or renames
 * one of these ids, bind throws an exception naming the first id it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemAccountCreditBinding implements ViewBinding {
  /**
   * getRoot exposes this, narrowing ViewBinding's View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View indicatorColor;

  @NonNull
  public final View spacerBottom;

  @NonNull
  public final TextView txtDateCredit;

  @NonNull
  public final TextView txtSummaryCredit;

  @NonNull
  public final TextView txtTransactionAmount;

  @NonNull
  public final TextView txtTransactionAmountGuide;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view argument for null.
   */
  private ItemAccountCreditBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View divider1, @NonNull final View indicatorColor,
      @NonNull final View spacerBottom, @NonNull final TextView txtDateCredit,
      @NonNull final TextView txtSummaryCredit, @NonNull final TextView txtTransactionAmount,
      @NonNull final TextView txtTransactionAmountGuide) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.indicatorColor = indicatorColor;
    this.spacerBottom = spacerBottom;
    this.txtDateCredit = txtDateCredit;
    this.txtSummaryCredit = txtSummaryCredit;
    this.txtTransactionAmount = txtTransactionAmount;
    this.txtTransactionAmountGuide = txtTransactionAmountGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCreditBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the layout root's own layout parameters are not resolved against any
    // container. Use the three-argument overload when the row will sit in a known parent such as a
    // list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCreditBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent, while a
    // non-null parent is still used to build layout parameters. When attachToParent is true,
    // parent must be non-null, or addView below throws NullPointerException.
    final View root = inflater.inflate(R.layout.item_account_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCreditBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider_1;
      // findChildViewById returns null rather than throwing when the id is absent, and each null
      // check below relies on that.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.indicator_color;
      View indicatorColor = ViewBindings.findChildViewById(rootView, id);
      if (indicatorColor == null) {
        break missingId;
      }

      id = R.id.spacer_bottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.id.txt_date_credit;
      TextView txtDateCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtDateCredit == null) {
        break missingId;
      }

      id = R.id.txt_summary_credit;
      TextView txtSummaryCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryCredit == null) {
        break missingId;
      }

      id = R.id.txt_transaction_amount;
      TextView txtTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionAmount == null) {
        break missingId;
      }

      id = R.id.txt_transaction_amount_guide;
      TextView txtTransactionAmountGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionAmountGuide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. It is
      // reached only after all seven lookups succeed.
      return new ItemAccountCreditBinding((ConstraintLayout) rootView, divider1, indicatorColor,
          spacerBottom, txtDateCredit, txtSummaryCredit, txtTransactionAmount,
          txtTransactionAmountGuide);
    }
    // Example: if indicator_color is absent, id still holds R.id.indicator_color at the break, so
    // the message ends with a name of the form package:id/indicator_color. The later ids from
    // spacer_bottom onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
