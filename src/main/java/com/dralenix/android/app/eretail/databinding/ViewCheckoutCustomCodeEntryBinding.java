/*
 * Binds the checkout code-entry layout by giving typed access to its button, its ERetailEditText,
 * its inner LinearLayout and its two text views. Both inflate overloads build the tree from
 * R.layout.view_checkout_custom_code_entry and pass its root to bind; callers that already hold
 * the root can call bind directly. bind looks up each child by id in a fixed order and stores the
 * results in final fields. It throws a NullPointerException naming the first id it cannot find,
 * and it requires the root to be a LinearLayout.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEditText;

/**
 * Each instance holds the view references that bind found once; all fields are final, so a binding
 * stays tied to one view tree for its whole life.
 */
public final class ViewCheckoutCustomCodeEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddCode;

  @NonNull
  public final ERetailEditText editCodeNumber;

  @NonNull
  public final LinearLayout linearCodeEntry;

  @NonNull
  public final TextView txtGiftCardExtra;

  @NonNull
  public final TextView txtTitleCodeEntry;

  private ViewCheckoutCustomCodeEntryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddCode, @NonNull ERetailEditText editCodeNumber,
      @NonNull LinearLayout linearCodeEntry, @NonNull TextView txtGiftCardExtra,
      @NonNull TextView txtTitleCodeEntry) {
    this.rootView = rootView;
    this.btnAddCode = btnAddCode;
    this.editCodeNumber = editCodeNumber;
    this.linearCodeEntry = linearCodeEntry;
    this.txtGiftCardExtra = txtGiftCardExtra;
    this.txtTitleCodeEntry = txtTitleCodeEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckoutCustomCodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckoutCustomCodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // that suit that parent. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_checkout_custom_code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckoutCustomCodeEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in this order, and only the first failure is reported. If btn_add_code is
      // found but edit_code_number is not, id is left at R.id.edit_code_number, the block is
      // exited, and the three later views are never checked.
      id = R.id.btn_add_code;
      AppCompatButton btnAddCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCode == null) {
        break missingId;
      }

      id = R.id.edit_code_number;
      ERetailEditText editCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (editCodeNumber == null) {
        break missingId;
      }

      id = R.id.linear_code_entry;
      LinearLayout linearCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (linearCodeEntry == null) {
        break missingId;
      }

      id = R.id.txt_gift_card_extra;
      TextView txtGiftCardExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftCardExtra == null) {
        break missingId;
      }

      id = R.id.txt_title_code_entry;
      TextView txtTitleCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCodeEntry == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. This happens only
      // after all five children have been found.
      return new ViewCheckoutCustomCodeEntryBinding((LinearLayout) rootView, btnAddCode,
          editCodeNumber, linearCodeEntry, txtGiftCardExtra, txtTitleCodeEntry);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
