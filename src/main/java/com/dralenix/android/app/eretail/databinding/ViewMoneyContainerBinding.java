/*
 * Binds the money-container layout by giving typed access to ten views under a LinearLayout root:
 * nine TextViews and one nested LinearLayout. The view names cover top and bottom prices, dollar,
 * cent and sign parts, an ea label, and pre-curser amounts and units. The inflate overloads build
 * R.layout.view_money_container and pass the root to bind. bind finds all ten children by id in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * Each field is final and set once by the private constructor, so a binding always refers to the
 * view tree it was bound to.
 */
public final class ViewMoneyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final LinearLayout linearFormattedAmount;

  @NonNull
  public final TextView topPrice;

  @NonNull
  public final TextView txtCentAmount;

  @NonNull
  public final TextView txtDollarAmount;

  @NonNull
  public final TextView txtDollarSign;

  @NonNull
  public final TextView txtEa;

  @NonNull
  public final TextView txtPreCurserAmount;

  @NonNull
  public final TextView txtPreCurserAmount2;

  @NonNull
  public final TextView txtPreCurserUnits;

  private ViewMoneyContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomPrice,
      @NonNull LinearLayout linearFormattedAmount, @NonNull TextView topPrice,
      @NonNull TextView txtCentAmount, @NonNull TextView txtDollarAmount,
      @NonNull TextView txtDollarSign, @NonNull TextView txtEa,
      @NonNull TextView txtPreCurserAmount, @NonNull TextView txtPreCurserAmount2,
      @NonNull TextView txtPreCurserUnits) {
    this.rootView = rootView;
    this.bottomPrice = bottomPrice;
    this.linearFormattedAmount = linearFormattedAmount;
    this.topPrice = topPrice;
    this.txtCentAmount = txtCentAmount;
    this.txtDollarAmount = txtDollarAmount;
    this.txtDollarSign = txtDollarSign;
    this.txtEa = txtEa;
    this.txtPreCurserAmount = txtPreCurserAmount;
    this.txtPreCurserAmount2 = txtPreCurserAmount2;
    this.txtPreCurserUnits = txtPreCurserUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoneyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does, and a null parent with attachToParent set to
    // true throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_money_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoneyContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Ten lookups run in this order, and only the first failure is reported. For example, if
      // only txt_ea is missing, six lookups succeed, the seventh leaves id at R.id.txt_ea, and the
      // three pre-curser views are never looked up.
      id = R.id.bottom_price;
      TextView bottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrice == null) {
        break missingId;
      }

      // This LinearLayout is found below the root, not taken from it, so linearFormattedAmount and
      // getRoot() refer to different views.
      id = R.id.linear_formatted_amount;
      LinearLayout linearFormattedAmount = ViewBindings.findChildViewById(rootView, id);
      if (linearFormattedAmount == null) {
        break missingId;
      }

      id = R.id.top_price;
      TextView topPrice = ViewBindings.findChildViewById(rootView, id);
      if (topPrice == null) {
        break missingId;
      }

      id = R.id.txt_cent_amount;
      TextView txtCentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtCentAmount == null) {
        break missingId;
      }

      id = R.id.txt_dollar_amount;
      TextView txtDollarAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtDollarAmount == null) {
        break missingId;
      }

      id = R.id.txt_dollar_sign;
      TextView txtDollarSign = ViewBindings.findChildViewById(rootView, id);
      if (txtDollarSign == null) {
        break missingId;
      }

      id = R.id.txt_ea;
      TextView txtEa = ViewBindings.findChildViewById(rootView, id);
      if (txtEa == null) {
        break missingId;
      }

      id = R.id.txt_pre_curser_amount;
      TextView txtPreCurserAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPreCurserAmount == null) {
        break missingId;
      }

      // The amount and amount_2 views are both TextViews, so only their ids keep them apart.
      // Exchanging them here would compile and bind each field to the other view.
      id = R.id.txt_pre_curser_amount_2;
      TextView txtPreCurserAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPreCurserAmount2 == null) {
        break missingId;
      }

      id = R.id.txt_pre_curser_units;
      TextView txtPreCurserUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtPreCurserUnits == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; since nine are TextViews,
      // swapping any two of them still compiles and assigns the wrong fields. The root cast runs
      // last and throws ClassCastException if the root is not a LinearLayout.
      return new ViewMoneyContainerBinding((LinearLayout) rootView, bottomPrice,
          linearFormattedAmount, topPrice, txtCentAmount, txtDollarAmount, txtDollarSign, txtEa,
          txtPreCurserAmount, txtPreCurserAmount2, txtPreCurserUnits);
    }
    // getResourceName turns the remaining id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
