/*
 * Inflates the fragment_payment_type layout and keeps typed references to its views, so callers do
 * not repeat id lookups. Both inflate overloads end in bind, which finds each required child by id
 * in a fixed order, wraps the toolbar_layout subtree in a nested ToolbarMainBinding, and passes
 * everything to the private constructor. Every field is final and set once, so the references
 * never change after construction. A layout that lacks any listed id fails inside bind, not later
 * when a field is read.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.account.payments.PaymentMethodView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Provides static methods to inflate a FragmentPaymentTypeBinding
 * from a given XML file.
 */
public final class FragmentPaymentTypeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as ConstraintLayout rather than View, so
   * callers get the layout type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentMethodView itemDefault;

  @NonNull
  public final AccountItemView itemHouseAccountType;

  @NonNull
  public final AccountItemView itemNewPaymentType;

  @NonNull
  public final AccountItemView itemNewPaypalType;

  @NonNull
  public final AccountItemView itemPayDuringPickup;

  @NonNull
  public final LinearLayout linearMethodsPaymentType;

  @NonNull
  public final LoadingAndMessageView loadingPaymentTypes;

  /**
   * A nested binding, not a raw view: bind builds it with ToolbarMainBinding.bind over the view
   * with id toolbar_layout, and that subtree's children are reached through this object.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarPaymentTypes;

  @NonNull
  public final TextView txtDefaultPaymentHeader;

  @NonNull
  public final TextView txtOtherMethodsPayment;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned
   * non-null; it only stores the references.
   */
  private FragmentPaymentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentMethodView itemDefault, @NonNull AccountItemView itemHouseAccountType,
      @NonNull AccountItemView itemNewPaymentType, @NonNull AccountItemView itemNewPaypalType,
      @NonNull AccountItemView itemPayDuringPickup, @NonNull LinearLayout linearMethodsPaymentType,
      @NonNull LoadingAndMessageView loadingPaymentTypes,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarPaymentTypes,
      @NonNull TextView txtDefaultPaymentHeader, @NonNull TextView txtOtherMethodsPayment) {
    this.rootView = rootView;
    this.itemDefault = itemDefault;
    this.itemHouseAccountType = itemHouseAccountType;
    this.itemNewPaymentType = itemNewPaymentType;
    this.itemNewPaypalType = itemNewPaypalType;
    this.itemPayDuringPickup = itemPayDuringPickup;
    this.linearMethodsPaymentType = linearMethodsPaymentType;
    this.loadingPaymentTypes = loadingPaymentTypes;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPaymentTypes = toolbarPaymentTypes;
    this.txtDefaultPaymentHeader = txtDefaultPaymentHeader;
    this.txtOtherMethodsPayment = txtOtherMethodsPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, so parent only supplies layout
    // params; the addView below does the attaching, and bind always runs on the new root.
    View root = inflater.inflate(R.layout.fragment_payment_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so breaking out of this labeled block
    // leaves id on the first view not found, and the later lookups never run.
    missingId: {
      id = R.id.item_default;
      PaymentMethodView itemDefault = ViewBindings.findChildViewById(rootView, id);
      if (itemDefault == null) {
        break missingId;
      }

      id = R.id.item_house_account_type;
      AccountItemView itemHouseAccountType = ViewBindings.findChildViewById(rootView, id);
      if (itemHouseAccountType == null) {
        break missingId;
      }

      id = R.id.item_new_payment_type;
      AccountItemView itemNewPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (itemNewPaymentType == null) {
        break missingId;
      }

      id = R.id.item_new_paypal_type;
      AccountItemView itemNewPaypalType = ViewBindings.findChildViewById(rootView, id);
      if (itemNewPaypalType == null) {
        break missingId;
      }

      id = R.id.item_pay_during_pickup;
      AccountItemView itemPayDuringPickup = ViewBindings.findChildViewById(rootView, id);
      if (itemPayDuringPickup == null) {
        break missingId;
      }

      id = R.id.linear_methods_payment_type;
      LinearLayout linearMethodsPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (linearMethodsPaymentType == null) {
        break missingId;
      }

      id = R.id.loading_payment_types;
      LoadingAndMessageView loadingPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (loadingPaymentTypes == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View and then wrapped in its own binding; this block breaks out only when
      // the lookup returns null, and anything wrong inside that subtree is left to
      // ToolbarMainBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_payment_types;
      Toolbar toolbarPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPaymentTypes == null) {
        break missingId;
      }

      id = R.id.txt_default_payment_header;
      TextView txtDefaultPaymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultPaymentHeader == null) {
        break missingId;
      }

      id = R.id.txt_other_methods_payment;
      TextView txtOtherMethodsPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherMethodsPayment == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast expects the layout's root to be a
      // ConstraintLayout and throws ClassCastException for any other root.
      return new FragmentPaymentTypeBinding((ConstraintLayout) rootView, itemDefault,
          itemHouseAccountType, itemNewPaymentType, itemNewPaypalType, itemPayDuringPickup,
          linearMethodsPaymentType, loadingPaymentTypes, binding_toolbarLayout, toolbarPaymentTypes,
          txtDefaultPaymentHeader, txtOtherMethodsPayment);
    }
    // Turns the integer id into its resource name: if item_new_paypal_type is absent, the message
    // ends in that entry's package:id/item_new_paypal_type name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
