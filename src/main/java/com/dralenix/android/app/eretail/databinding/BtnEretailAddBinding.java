/*
 * Binds the btn_eretail_add layout, a ConstraintLayout root, to its child views. These are two
 * plain View fields, two ImageViews and two TextViews. inflate creates and may attach the tree,
 * and then bind looks each child up in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. containerAddBtn is not looked up: it is the root itself, so getRoot()
 * and containerAddBtn return the same object.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class BtnEretailAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnMinus and btnPlus are exposed as plain View, separate from the minus and plus ImageViews,
   * which have their own IDs.
   */
  @NonNull
  public final View btnMinus;

  @NonNull
  public final View btnPlus;

  /**
   * Always the root view, assigned by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout containerAddBtn;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView txtAddBtn;

  @NonNull
  public final TextView txtCount;

  /**
   * Private. bind constructs the holder only after all six lookups have returned non-null views.
   */
  private BtnEretailAddBinding(@NonNull ConstraintLayout rootView, @NonNull View btnMinus,
      @NonNull View btnPlus, @NonNull ConstraintLayout containerAddBtn, @NonNull ImageView minus,
      @NonNull ImageView plus, @NonNull TextView txtAddBtn, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.containerAddBtn = containerAddBtn;
    this.minus = minus;
    this.plus = plus;
    this.txtAddBtn = txtAddBtn;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnEretailAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnEretailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root, not parent, is returned. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.btn_eretail_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnEretailAddBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.btn_minus;
      View btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      View btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id. A root of another type throws
      // ClassCastException here instead of reaching the missing-view message.
      ConstraintLayout containerAddBtn = (ConstraintLayout) rootView;

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.txt_add_btn;
      TextView txtAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtAddBtn == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as containerAddBtn, cast the same way each time.
      return new BtnEretailAddBinding((ConstraintLayout) rootView, btnMinus, btnPlus,
          containerAddBtn, minus, plus, txtAddBtn, txtCount);
    }
    // Reached only by a break; the resource name of the failed ID is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
