/*
 * Wraps a LinearLayout footer with three text views, an amount-due text, a cost label and a cost
 * value, each exposed as a non-null final field. Callers reach it through inflate or bind, and
 * inflate only builds the tree and hands it to bind. bind does every lookup up front and either
 * returns a complete binding or throws, so no partly filled instance ever exists. The fields are
 * set once in the private constructor and never reassigned.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>rx_tracker_status_footer.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rxTrackerStatusFooterTextAmountDue;

  @NonNull
  public final TextView rxTrackerStatusFooterTextCostLabel;

  @NonNull
  public final TextView rxTrackerStatusFooterTextCostValue;

  /**
   * Private, so bind is the only caller, and it passes only views it has found.
   */
  private RxTrackerStatusFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView rxTrackerStatusFooterTextAmountDue, @NonNull TextView rxTrackerStatusFooterTextCostLabel, @NonNull TextView rxTrackerStatusFooterTextCostValue) {
    this.rootView = rootView;
    this.rxTrackerStatusFooterTextAmountDue = rxTrackerStatusFooterTextAmountDue;
    this.rxTrackerStatusFooterTextCostLabel = rxTrackerStatusFooterTextCostLabel;
    this.rxTrackerStatusFooterTextCostValue = rxTrackerStatusFooterTextCostValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached footer with no parent-derived layout params, for the caller to add to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because attaching during inflation
    // makes the inflater return the parent, while bind needs the footer root.
    View root = inflater.inflate(R.layout.rx_tracker_status_footer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusFooterBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Checks run amount due, then cost label, then cost value; if the label and value are both
    // missing, the error names rx_tracker_status_footer_text_cost_label because it comes first.
    missingId: {
      id = R.id.rx_tracker_status_footer_text_amount_due;
      // The result is cast to TextView on assignment, so a view with this id of another type
      // throws ClassCastException instead of breaking out.
      TextView rxTrackerStatusFooterTextAmountDue = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusFooterTextAmountDue == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_footer_text_cost_label;
      TextView rxTrackerStatusFooterTextCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusFooterTextCostLabel == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_footer_text_cost_value;
      TextView rxTrackerStatusFooterTextCostValue = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusFooterTextCostValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass; another root type
      // throws ClassCastException here.
      return new RxTrackerStatusFooterBinding((LinearLayout) rootView, rxTrackerStatusFooterTextAmountDue, rxTrackerStatusFooterTextCostLabel, rxTrackerStatusFooterTextCostValue);
    }
    // Converts the failing numeric id to its resource name so the exception message names the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
