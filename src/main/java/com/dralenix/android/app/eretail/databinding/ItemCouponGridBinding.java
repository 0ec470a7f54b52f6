/*
 * Binds the item_coupon_grid layout to typed fields for a coupon's image, clip button and four
 * text views. inflate builds the tree and defers to bind, which searches for each required child
 * in order and throws with the resource name of the first absent one. When all are present it
 * returns a holder whose constraintCoupon field is the root view itself.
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
import com.dralenix.android.app.eretail.ui.coupons.ERetailClipButton;

public final class ItemCouponGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An app view type; if the view under btn_clip_coupon is of another class, the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ERetailClipButton btnClipCoupon;

  /**
   * Same object as the one getRoot() returns, since bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintCoupon;

  @NonNull
  public final ImageView imgCoupon;

  @NonNull
  public final TextView txtDescriptionCoupon;

  @NonNull
  public final TextView txtDescriptionCouponGuide;

  @NonNull
  public final TextView txtExpCoupon;

  @NonNull
  public final TextView txtExpCouponGuide;

  private ItemCouponGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailClipButton btnClipCoupon, @NonNull ConstraintLayout constraintCoupon,
      @NonNull ImageView imgCoupon, @NonNull TextView txtDescriptionCoupon,
      @NonNull TextView txtDescriptionCouponGuide, @NonNull TextView txtExpCoupon,
      @NonNull TextView txtExpCouponGuide) {
    this.rootView = rootView;
    this.btnClipCoupon = btnClipCoupon;
    this.constraintCoupon = constraintCoupon;
    this.imgCoupon = imgCoupon;
    this.txtDescriptionCoupon = txtDescriptionCoupon;
    this.txtDescriptionCouponGuide = txtDescriptionCouponGuide;
    this.txtExpCoupon = txtExpCoupon;
    this.txtExpCouponGuide = txtExpCouponGuide;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later by hand lets the inflater build params for the parent's
    // layout type. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_coupon_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every search, so whichever lookup returns null leaves id holding that
      // view's id when the block is exited.
      id = R.id.btn_clip_coupon;
      ERetailClipButton btnClipCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnClipCoupon == null) {
        break missingId;
      }

      // Taken from rootView with no lookup or null check, because the root is always present. The
      // cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout constraintCoupon = (ConstraintLayout) rootView;

      id = R.id.img_coupon;
      ImageView imgCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imgCoupon == null) {
        break missingId;
      }

      id = R.id.txt_description_coupon;
      TextView txtDescriptionCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionCoupon == null) {
        break missingId;
      }

      id = R.id.txt_description_coupon_guide;
      TextView txtDescriptionCouponGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionCouponGuide == null) {
        break missingId;
      }

      id = R.id.txt_exp_coupon;
      TextView txtExpCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtExpCoupon == null) {
        break missingId;
      }

      id = R.id.txt_exp_coupon_guide;
      TextView txtExpCouponGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtExpCouponGuide == null) {
        break missingId;
      }

      return new ItemCouponGridBinding((ConstraintLayout) rootView, btnClipCoupon, constraintCoupon,
          imgCoupon, txtDescriptionCoupon, txtDescriptionCouponGuide, txtExpCoupon,
          txtExpCouponGuide);
    }
    // Converts the recorded id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
