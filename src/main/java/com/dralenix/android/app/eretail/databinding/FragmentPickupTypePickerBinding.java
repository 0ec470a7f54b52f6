/*
 * Inflates the fragment_pickup_type_picker layout and binds its option text views, a nested
 * toolbar binding and a Toolbar to final fields. The inflate overloads create the view tree and
 * bind looks up each id in order, throwing a NullPointerException that names the first missing
 * view before any instance exists.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * Provides static methods to inflate a FragmentPickupTypePickerBinding
 * from a given XML file.
 */
public final class FragmentPickupTypePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The option fields, from here through itemEbt, are all plain TextViews, and bind matches each
   * by id only.
   */
  @NonNull
  public final TextView itemCash;

  @NonNull
  public final TextView itemCheck;

  @NonNull
  public final TextView itemCredit;

  @NonNull
  public final TextView itemDebit;

  @NonNull
  public final TextView itemEbt;

  /**
   * Nested binding built by ToolbarMainBinding.bind from the view with id toolbar_layout, kept
   * separate from toolbarPickupPayment, which is looked up directly.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarPickupPayment;

  private FragmentPickupTypePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCash, @NonNull TextView itemCheck, @NonNull TextView itemCredit,
      @NonNull TextView itemDebit, @NonNull TextView itemEbt, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarPickupPayment) {
    this.rootView = rootView;
    this.itemCash = itemCash;
    this.itemCheck = itemCheck;
    this.itemCredit = itemCredit;
    this.itemDebit = itemDebit;
    this.itemEbt = itemEbt;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPickupPayment = toolbarPickupPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if given, only supplies layout params; attaching
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pickup_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupTypePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break leaves id on the failing view; for example, a
    // missing item_debit skips the item_ebt and toolbar lookups and reports item_debit.
    missingId: {
      id = R.id.item_cash;
      TextView itemCash = ViewBindings.findChildViewById(rootView, id);
      if (itemCash == null) {
        break missingId;
      }

      id = R.id.item_check;
      TextView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_credit;
      TextView itemCredit = ViewBindings.findChildViewById(rootView, id);
      if (itemCredit == null) {
        break missingId;
      }

      id = R.id.item_debit;
      TextView itemDebit = ViewBindings.findChildViewById(rootView, id);
      if (itemDebit == null) {
        break missingId;
      }

      id = R.id.item_ebt;
      TextView itemEbt = ViewBindings.findChildViewById(rootView, id);
      if (itemEbt == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarMainBinding.bind never receives null from
      // this path.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_pickup_payment;
      Toolbar toolbarPickupPayment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPickupPayment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; the five option views are
      // passed in the constructor's order, cash through EBT.
      return new FragmentPickupTypePickerBinding((ConstraintLayout) rootView, itemCash, itemCheck,
          itemCredit, itemDebit, itemEbt, binding_toolbarLayout, toolbarPickupPayment);
    }
    // The message carries the resource name of the id left in id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
