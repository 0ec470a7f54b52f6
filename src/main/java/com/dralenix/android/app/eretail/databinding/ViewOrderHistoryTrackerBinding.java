/*
 * Binds the order-history tracker layout: a LinearLayout root holding four check images and five
 * connector views, line1, line21, line22, line31 and line32. inflate creates the tree from
 * view_order_history_tracker and passes it to bind, which finds each child by id in field order
 * and builds the binding only when all nine exist. It looks up the same check_ and line_ ids as
 * the order-details tracker binding, each within its own layout.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * Built only through bind and the private constructor; every field is non-null and fixed for the
 * life of the binding.
 */
public final class ViewOrderHistoryTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ImageView check4;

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

  /**
   * Stores the views bind has already found, with no further checks.
   */
  private ViewOrderHistoryTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView check1, @NonNull ImageView check2, @NonNull ImageView check3,
      @NonNull ImageView check4, @NonNull View line1, @NonNull View line21, @NonNull View line22,
      @NonNull View line31, @NonNull View line32) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.line1 = line1;
    this.line21 = line21;
    this.line22 = line22;
    this.line31 = line31;
    this.line32 = line32;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderHistoryTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderHistoryTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params; addView
    // then attaches it only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_order_history_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id: if line_21 is missing, check_1 to check_4 and line_1 have
   * been found, id is left at line_21, and the break skips the remaining three searches.
   */
  @NonNull
  public static ViewOrderHistoryTrackerBinding bind(@NonNull View rootView) {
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

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewOrderHistoryTrackerBinding((LinearLayout) rootView, check1, check2, check3,
          check4, line1, line21, line22, line31, line32);
    }
    // id still holds the failed lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
