/*
 * Gives typed access to the optup_action_buttons layout: a LinearLayout root holding a KdsMessage,
 * noPurchasesTag, and the shopAllItems and viewMyPurchases buttons. Both inflate overloads end in
 * bind, which looks up each view by id in a fixed order. It builds the binding only when all three
 * are found, so a binding never holds a null view.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.taltelin.design.components.KdsMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>optup_action_buttons.xml</code>: its root and the views the code reads, by id.
 */
public final class OptupActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KdsMessage noPurchasesTag;
  @NonNull
  public final Button shopAllItems;
  @NonNull
  public final Button viewMyPurchases;

  private OptupActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull KdsMessage noPurchasesTag, @NonNull Button shopAllItems, @NonNull Button viewMyPurchases) {
    this.rootView = rootView;
    this.noPurchasesTag = noPurchasesTag;
    this.shopAllItems = shopAllItems;
    this.viewMyPurchases = viewMyPurchases;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptupActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptupActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root from parent's layout params without attaching it;
    // the manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.optup_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptupActionButtonsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    // Example: with shop_all_items and view_my_purchases both absent, the no_purchases_tag lookup
    // succeeds and id becomes R.id.shop_all_items. The break then fires, and the exception names
    // only that id, never view_my_purchases.
    missingId: {
      id = R.id.no_purchases_tag;
      KdsMessage noPurchasesTag = ViewBindings.findChildViewById(rootView, id);
      if (noPurchasesTag == null) {
        break missingId;
      }
      id = R.id.shop_all_items;
      Button shopAllItems = ViewBindings.findChildViewById(rootView, id);
      if (shopAllItems == null) {
        break missingId;
      }
      id = R.id.view_my_purchases;
      Button viewMyPurchases = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPurchases == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new OptupActionButtonsBinding((LinearLayout) rootView, noPurchasesTag, shopAllItems, viewMyPurchases);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
