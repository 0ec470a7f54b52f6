/*
 * Gives typed access to the views of the item_product_grid_with_remove layout, including the app's
 * own ERetailAddButton, ERetailClipButton and ERetailMoneyView types. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child id in order and
 * constructs the binding only when all of them are found. A missing id stops bind with a
 * NullPointerException that names it. The root ConstraintLayout is exposed through both getRoot
 * and the public containerMasterProductGrid field, which refer to the same object.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.coupons.ERetailClipButton;
import com.dralenix.android.app.eretail.ui.util.ERetailAddButton;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;

public final class ItemProductGridWithRemoveBinding implements ViewBinding {
  /**
   * The same object as containerMasterProductGrid; it is kept private, so ViewBinding callers
   * reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCouponProductGrid;

  @NonNull
  public final ERetailAddButton btnAddProduct;

  @NonNull
  public final ERetailClipButton btnClipProductGrid;

  /**
   * Filled from the root itself, not by id lookup, because the child lookup in bind never matches
   * the root.
   */
  @NonNull
  public final ConstraintLayout containerMasterProductGrid;

  @NonNull
  public final ConstraintLayout containerProductGrid;

  @NonNull
  public final LinearLayout containerProductTags;

  @NonNull
  public final FrameLayout couponContainerProductGrid;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final TextView titleCouponProductGrid;

  @NonNull
  public final TextView txtAlertProduct;

  @NonNull
  public final ERetailMoneyView txtAmountProduct;

  @NonNull
  public final TextView txtBigMoneyPlaceholder;

  @NonNull
  public final TextView txtBigMoneySalePlaceholder;

  @NonNull
  public final TextView txtCouponNoThanksProductGrid;

  @NonNull
  public final TextView txtDescriptionCouponProductGrid;

  @NonNull
  public final TextView txtDescriptionProduct;

  @NonNull
  public final TextView txtDescriptionProductGuide;

  @NonNull
  public final TextView txtDetailsProduct;

  @NonNull
  public final TextView txtPromoProduct;

  @NonNull
  public final TextView txtRemoveProductGrid;

  @NonNull
  public final TextView txtSizeProduct;

  @NonNull
  public final TextView txtSponseredProduct;

  /**
   * Only bind calls this, after finding each view passed in. The argument order must match the
   * fields, and the first and fifth arguments receive the same root object.
   */
  private ItemProductGridWithRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCouponProductGrid, @NonNull ERetailAddButton btnAddProduct,
      @NonNull ERetailClipButton btnClipProductGrid,
      @NonNull ConstraintLayout containerMasterProductGrid,
      @NonNull ConstraintLayout containerProductGrid, @NonNull LinearLayout containerProductTags,
      @NonNull FrameLayout couponContainerProductGrid, @NonNull ImageView imgFavorite,
      @NonNull ImageView imgProduct, @NonNull TextView titleCouponProductGrid,
      @NonNull TextView txtAlertProduct, @NonNull ERetailMoneyView txtAmountProduct,
      @NonNull TextView txtBigMoneyPlaceholder, @NonNull TextView txtBigMoneySalePlaceholder,
      @NonNull TextView txtCouponNoThanksProductGrid,
      @NonNull TextView txtDescriptionCouponProductGrid, @NonNull TextView txtDescriptionProduct,
      @NonNull TextView txtDescriptionProductGuide, @NonNull TextView txtDetailsProduct,
      @NonNull TextView txtPromoProduct, @NonNull TextView txtRemoveProductGrid,
      @NonNull TextView txtSizeProduct, @NonNull TextView txtSponseredProduct) {
    this.rootView = rootView;
    this.badgeCouponProductGrid = badgeCouponProductGrid;
    this.btnAddProduct = btnAddProduct;
    this.btnClipProductGrid = btnClipProductGrid;
    this.containerMasterProductGrid = containerMasterProductGrid;
    this.containerProductGrid = containerProductGrid;
    this.containerProductTags = containerProductTags;
    this.couponContainerProductGrid = couponContainerProductGrid;
    this.imgFavorite = imgFavorite;
    this.imgProduct = imgProduct;
    this.titleCouponProductGrid = titleCouponProductGrid;
    this.txtAlertProduct = txtAlertProduct;
    this.txtAmountProduct = txtAmountProduct;
    this.txtBigMoneyPlaceholder = txtBigMoneyPlaceholder;
    this.txtBigMoneySalePlaceholder = txtBigMoneySalePlaceholder;
    this.txtCouponNoThanksProductGrid = txtCouponNoThanksProductGrid;
    this.txtDescriptionCouponProductGrid = txtDescriptionCouponProductGrid;
    this.txtDescriptionProduct = txtDescriptionProduct;
    this.txtDescriptionProductGuide = txtDescriptionProductGuide;
    this.txtDetailsProduct = txtDetailsProduct;
    this.txtPromoProduct = txtPromoProduct;
    this.txtRemoveProductGrid = txtRemoveProductGrid;
    this.txtSizeProduct = txtSizeProduct;
    this.txtSponseredProduct = txtSponseredProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params come from no container and nothing is
   * attached.
   */
  @NonNull
  public static ItemProductGridWithRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGridWithRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind requires. If
    // it were the parent, the root cast and the lookups would run against the wrong tree.
    View root = inflater.inflate(R.layout.item_product_grid_with_remove, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and must carry every required id among its descendants. A
   * view inflated from this layout, or from a layout with the same ids and types, meets both
   * conditions.
   */
  @NonNull
  public static ItemProductGridWithRemoveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id set to the id that failed.
    missingId: {
      id = R.id.badge_coupon_product_grid;
      // findChildViewById searches only below rootView and yields null when no descendant has the
      // id.
      TextView badgeCouponProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (badgeCouponProductGrid == null) {
        break missingId;
      }

      id = R.id.btn_add_product;
      // The lookup result is cast to ERetailAddButton at this assignment, so a view of another
      // class under btn_add_product throws ClassCastException rather than the missing-id error.
      // The same holds for the clip button and money view lookups.
      ERetailAddButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.btn_clip_product_grid;
      ERetailClipButton btnClipProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnClipProductGrid == null) {
        break missingId;
      }

      // The root is reused directly because the child lookup skips it. The cast fails if the root
      // is not a ConstraintLayout.
      ConstraintLayout containerMasterProductGrid = (ConstraintLayout) rootView;

      id = R.id.container_product_grid;
      ConstraintLayout containerProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (containerProductGrid == null) {
        break missingId;
      }

      id = R.id.container_product_tags;
      LinearLayout containerProductTags = ViewBindings.findChildViewById(rootView, id);
      if (containerProductTags == null) {
        break missingId;
      }

      id = R.id.coupon_container_product_grid;
      FrameLayout couponContainerProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (couponContainerProductGrid == null) {
        break missingId;
      }

      id = R.id.img_favorite;
      ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.title_coupon_product_grid;
      TextView titleCouponProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (titleCouponProductGrid == null) {
        break missingId;
      }

      id = R.id.txt_alert_product;
      TextView txtAlertProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertProduct == null) {
        break missingId;
      }

      id = R.id.txt_amount_product;
      ERetailMoneyView txtAmountProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountProduct == null) {
        break missingId;
      }

      id = R.id.txt_big_money_placeholder;
      TextView txtBigMoneyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtBigMoneyPlaceholder == null) {
        break missingId;
      }

      id = R.id.txt_big_money_sale_placeholder;
      TextView txtBigMoneySalePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtBigMoneySalePlaceholder == null) {
        break missingId;
      }

      id = R.id.txt_coupon_no_thanks_product_grid;
      TextView txtCouponNoThanksProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponNoThanksProductGrid == null) {
        break missingId;
      }

      id = R.id.txt_description_coupon_product_grid;
      TextView txtDescriptionCouponProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionCouponProductGrid == null) {
        break missingId;
      }

      id = R.id.txt_description_product;
      TextView txtDescriptionProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionProduct == null) {
        break missingId;
      }

      id = R.id.txt_description_product_guide;
      TextView txtDescriptionProductGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionProductGuide == null) {
        break missingId;
      }

      id = R.id.txt_details_product;
      TextView txtDetailsProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsProduct == null) {
        break missingId;
      }

      id = R.id.txt_promo_product;
      TextView txtPromoProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoProduct == null) {
        break missingId;
      }

      id = R.id.txt_remove_product_grid;
      TextView txtRemoveProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveProductGrid == null) {
        break missingId;
      }

      id = R.id.txt_size_product;
      TextView txtSizeProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeProduct == null) {
        break missingId;
      }

      id = R.id.txt_sponsered_product;
      TextView txtSponseredProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtSponseredProduct == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is cast again here and also
      // passed as containerMasterProductGrid.
      return new ItemProductGridWithRemoveBinding((ConstraintLayout) rootView,
          badgeCouponProductGrid, btnAddProduct, btnClipProductGrid, containerMasterProductGrid,
          containerProductGrid, containerProductTags, couponContainerProductGrid, imgFavorite,
          imgProduct, titleCouponProductGrid, txtAlertProduct, txtAmountProduct,
          txtBigMoneyPlaceholder, txtBigMoneySalePlaceholder, txtCouponNoThanksProductGrid,
          txtDescriptionCouponProductGrid, txtDescriptionProduct, txtDescriptionProductGuide,
          txtDetailsProduct, txtPromoProduct, txtRemoveProductGrid, txtSizeProduct,
          txtSponseredProduct);
    }
    // Resolves id to a name in the form package:id/entry. For example, if txt_sponsered_product is
    // the only id absent, every earlier lookup succeeds, id ends as R.id.txt_sponsered_product,
    // and the message names id/txt_sponsered_product. When several ids are absent, the one checked
    // first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked and happens at bind time, so a layout lacking any required view
    // cannot yield a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
