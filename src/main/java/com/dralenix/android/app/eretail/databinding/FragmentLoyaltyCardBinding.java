/*
 * Binding for the loyalty card layout: the barcode image, the card number text, a toolbar, and an
 * included toolbar layout that gets its own ToolbarMainBinding. bind checks the four ids in a
 * fixed order and stops at the first one not found, turning that id into a resource name for the
 * exception; otherwise it builds the binding from the views it found.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * A view binding for <code>fragment_loyalty_card.xml</code>: its root and the views the code reads, by id.
 */
public final class FragmentLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBarcode;

  /**
   * Holds the nested binding of the included layout rather than a plain View, so that layout's
   * children are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarLoyalty;

  @NonNull
  public final TextView txtLoyaltyNumber;

  private FragmentLoyaltyCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBarcode, @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarLoyalty, @NonNull TextView txtLoyaltyNumber) {
    this.rootView = rootView;
    this.imgBarcode = imgBarcode;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLoyalty = toolbarLoyalty;
    this.txtLoyaltyNumber = txtLoyaltyNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so the returned view is the layout's root; the parent,
    // if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyCardBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.img_barcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, so its children come from
      // that binding rather than from lookups here.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_loyalty;
      Toolbar toolbarLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLoyalty == null) {
        break missingId;
      }

      id = R.id.txt_loyalty_number;
      TextView txtLoyaltyNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtLoyaltyNumber == null) {
        break missingId;
      }

      return new FragmentLoyaltyCardBinding((ConstraintLayout) rootView, imgBarcode, binding_toolbarLayout, toolbarLoyalty, txtLoyaltyNumber);
    }
    // Example: if img_barcode is found but toolbar_layout is not, id still holds
    // R.id.toolbar_layout and the message ends with its package:id/toolbar_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
