/*
 * Binds the order-details tracker layout: it inflates view_order_details_tracker or takes an
 * already inflated root, finds each required child by id, and keeps them in public final fields
 * for callers to fill with text, images and cart pictures. Both inflate overloads end in bind, so
 * every instance passes the same checks. bind looks children up in a fixed order and throws on the
 * first id it cannot find, so a finished binding never holds a null view. The FrameLayout root is
 * reachable twice, through getRoot and as containerBackgroundHistoryDetails.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * Instances come only from bind, since the constructor is private; every field is set once and
 * points into a single inflated view tree.
 */
public final class ViewOrderDetailsTrackerBinding implements ViewBinding {
  /**
   * Top view of the layout returned by getRoot; it is the same object as
   * containerBackgroundHistoryDetails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ImageView check4;

  /**
   * Not found by a child lookup: bind casts the root itself into this field, so it and getRoot
   * return one view.
   */
  @NonNull
  public final FrameLayout containerBackgroundHistoryDetails;

  @NonNull
  public final View dividerHistoryTracker;

  @NonNull
  public final TextView itemCartTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line21;

  @NonNull
  public final View line22;

  @NonNull
  public final View line31;

  @NonNull
  public final View line32;

  @NonNull
  public final RecyclerView recyclerCartImages;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txtCartModify;

  @NonNull
  public final TextView txtMembership;

  /**
   * Stores the views exactly as bind hands them over, after bind has already checked that none is
   * null.
   */
  private ViewOrderDetailsTrackerBinding(@NonNull FrameLayout rootView, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull ImageView check3, @NonNull ImageView check4,
      @NonNull FrameLayout containerBackgroundHistoryDetails, @NonNull View dividerHistoryTracker,
      @NonNull TextView itemCartTitle, @NonNull View line1, @NonNull View line21,
      @NonNull View line22, @NonNull View line31, @NonNull View line32,
      @NonNull RecyclerView recyclerCartImages, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView txtCartModify,
      @NonNull TextView txtMembership) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.containerBackgroundHistoryDetails = containerBackgroundHistoryDetails;
    this.dividerHistoryTracker = dividerHistoryTracker;
    this.itemCartTitle = itemCartTitle;
    this.line1 = line1;
    this.line21 = line21;
    this.line22 = line22;
    this.line31 = line31;
    this.line32 = line32;
    this.recyclerCartImages = recyclerCartImages;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txtCartModify = txtCartModify;
    this.txtMembership = txtMembership;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ViewOrderDetailsTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDetailsTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it; attaching is left to
    // the explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_details_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in field order, so when several are absent the exception names the first,
   * e.g. with txt_2 and txt_4 both gone, the search stops at txt_2 and reports it.
   */
  @NonNull
  public static ViewOrderDetailsTrackerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.check_1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check_3;
      ImageView check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check_4;
      ImageView check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by a cast instead of a search among
      // the children.
      FrameLayout containerBackgroundHistoryDetails = (FrameLayout) rootView;

      id = R.id.divider_history_tracker;
      View dividerHistoryTracker = ViewBindings.findChildViewById(rootView, id);
      if (dividerHistoryTracker == null) {
        break missingId;
      }

      id = R.id.item_cart_title;
      TextView itemCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCartTitle == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_21;
      View line21 = ViewBindings.findChildViewById(rootView, id);
      if (line21 == null) {
        break missingId;
      }

      id = R.id.line_22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line_31;
      View line31 = ViewBindings.findChildViewById(rootView, id);
      if (line31 == null) {
        break missingId;
      }

      id = R.id.line_32;
      View line32 = ViewBindings.findChildViewById(rootView, id);
      if (line32 == null) {
        break missingId;
      }

      id = R.id.recycler_cart_images;
      RecyclerView recyclerCartImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCartImages == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txt_cart_modify;
      TextView txtCartModify = ViewBindings.findChildViewById(rootView, id);
      if (txtCartModify == null) {
        break missingId;
      }

      id = R.id.txt_membership;
      TextView txtMembership = ViewBindings.findChildViewById(rootView, id);
      if (txtMembership == null) {
        break missingId;
      }

      // Reached only when all eighteen child lookups succeeded; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ViewOrderDetailsTrackerBinding((FrameLayout) rootView, check1, check2, check3,
          check4, containerBackgroundHistoryDetails, dividerHistoryTracker, itemCartTitle, line1,
          line21, line22, line31, line32, recyclerCartImages, txt1, txt2, txt3, txt4, txtCartModify,
          txtMembership);
    }
    // Each step assigns id before searching, so id still holds the lookup that failed and is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never need to null-check the binding or
    // its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
