/*
 * Holds typed references to the views of the item_product_cart_substitution layout, so callers do
 * not need repeated findViewById calls. Either inflate overload creates the layout and hands its
 * root to bind. A caller can also pass an already inflated root to bind directly. bind looks up
 * each required child id in a fixed order and builds the object only when every one is present.
 * The first missing id makes bind throw a NullPointerException naming that id, so a partly filled
 * instance never exists. The root ConstraintLayout is stored twice: privately for getRoot and as
 * the public itemProductCart field.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemProductCartSubstitutionBinding implements ViewBinding {
  /**
   * The inflated layout root, and the same object as itemProductCart; it is kept private and
   * reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and barrierNotes are ConstraintLayout Barrier helpers. They take their position from the
   * views they reference and draw nothing themselves, so they are only useful for layout changes,
   * not for content.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierNotes;

  @NonNull
  public final LinearLayout containerCartNotes;

  @NonNull
  public final ConstraintLayout containerQuantity;

  @NonNull
  public final LinearLayout containerSubstitutions;

  @NonNull
  public final ImageView imgCartItemNote;

  @NonNull
  public final View imgCountCircle;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgSubCart;

  /**
   * Not found by id lookup: bind assigns the root itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final ConstraintLayout itemProductCart;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final FrameLayout linearCustomizationsCart;

  @NonNull
  public final LinearLayout linearCustomizationsCartItems;

  @NonNull
  public final TextView txtAddNote;

  @NonNull
  public final TextView txtDescriptionProduct;

  @NonNull
  public final TextView txtDetailsProduct;

  /**
   * A ComposeView despite the txt prefix, so its content is set as composable content through
   * ComposeView's API, not with setText.
   */
  @NonNull
  public final ComposeView txtPrice;

  @NonNull
  public final TextView txtProductUom;

  @NonNull
  public final TextView txtProductUomEllipse;

  @NonNull
  public final TextView txtQuantityProduct;

  @NonNull
  public final TextView txtSubstitutions;

  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final ImageView zImgSubCart;

  @NonNull
  public final TextView zTxtMessage;

  @NonNull
  public final View zTxtMessageBg;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null. The arguments follow the field order, and the first and eleventh receive the same
   * root object.
   */
  private ItemProductCartSubstitutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierNotes,
      @NonNull LinearLayout containerCartNotes, @NonNull ConstraintLayout containerQuantity,
      @NonNull LinearLayout containerSubstitutions, @NonNull ImageView imgCartItemNote,
      @NonNull View imgCountCircle, @NonNull ImageView imgProduct, @NonNull ImageView imgSubCart,
      @NonNull ConstraintLayout itemProductCart, @NonNull View leftDivider,
      @NonNull FrameLayout linearCustomizationsCart,
      @NonNull LinearLayout linearCustomizationsCartItems, @NonNull TextView txtAddNote,
      @NonNull TextView txtDescriptionProduct, @NonNull TextView txtDetailsProduct,
      @NonNull ComposeView txtPrice, @NonNull TextView txtProductUom,
      @NonNull TextView txtProductUomEllipse, @NonNull TextView txtQuantityProduct,
      @NonNull TextView txtSubstitutions, @NonNull View viewBottomDivider,
      @NonNull ImageView zImgSubCart, @NonNull TextView zTxtMessage, @NonNull View zTxtMessageBg) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierNotes = barrierNotes;
    this.containerCartNotes = containerCartNotes;
    this.containerQuantity = containerQuantity;
    this.containerSubstitutions = containerSubstitutions;
    this.imgCartItemNote = imgCartItemNote;
    this.imgCountCircle = imgCountCircle;
    this.imgProduct = imgProduct;
    this.imgSubCart = imgSubCart;
    this.itemProductCart = itemProductCart;
    this.leftDivider = leftDivider;
    this.linearCustomizationsCart = linearCustomizationsCart;
    this.linearCustomizationsCartItems = linearCustomizationsCartItems;
    this.txtAddNote = txtAddNote;
    this.txtDescriptionProduct = txtDescriptionProduct;
    this.txtDetailsProduct = txtDetailsProduct;
    this.txtPrice = txtPrice;
    this.txtProductUom = txtProductUom;
    this.txtProductUomEllipse = txtProductUomEllipse;
    this.txtQuantityProduct = txtQuantityProduct;
    this.txtSubstitutions = txtSubstitutions;
    this.viewBottomDivider = viewBottomDivider;
    this.zImgSubCart = zImgSubCart;
    this.zTxtMessage = zTxtMessage;
    this.zTxtMessageBg = zTxtMessageBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemProductCartSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCartSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asked to attach. With false, the call
    // returns the layout root rather than the parent, and bind needs the root. The parent, when
    // given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_product_cart_substitution, parent, false);
    // When attaching, parent must be non-null because addView is called on it. The root is added
    // after inflation and before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout, or any view tree with the same ids and view types.
   * The root must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ItemProductCartSubstitutionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that was not found. The return inside the block runs only when every lookup
    // succeeds.
    missingId: {
      id = R.id.barrier_bottom;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none carries the id. Its result is cast to the local variable's type at this
      // assignment, so a view of a different class under that id throws ClassCastException instead
      // of the missing-id error.
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_notes;
      Barrier barrierNotes = ViewBindings.findChildViewById(rootView, id);
      if (barrierNotes == null) {
        break missingId;
      }

      id = R.id.container_cart_notes;
      LinearLayout containerCartNotes = ViewBindings.findChildViewById(rootView, id);
      if (containerCartNotes == null) {
        break missingId;
      }

      id = R.id.container_quantity;
      ConstraintLayout containerQuantity = ViewBindings.findChildViewById(rootView, id);
      if (containerQuantity == null) {
        break missingId;
      }

      id = R.id.container_substitutions;
      LinearLayout containerSubstitutions = ViewBindings.findChildViewById(rootView, id);
      if (containerSubstitutions == null) {
        break missingId;
      }

      id = R.id.img_cart_item_note;
      ImageView imgCartItemNote = ViewBindings.findChildViewById(rootView, id);
      if (imgCartItemNote == null) {
        break missingId;
      }

      id = R.id.img_count_circle;
      View imgCountCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCountCircle == null) {
        break missingId;
      }

      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.img_sub_cart;
      ImageView imgSubCart = ViewBindings.findChildViewById(rootView, id);
      if (imgSubCart == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips rootView, so it is cast and
      // reused for the itemProductCart field.
      ConstraintLayout itemProductCart = (ConstraintLayout) rootView;

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.linear_customizations_cart;
      FrameLayout linearCustomizationsCart = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomizationsCart == null) {
        break missingId;
      }

      id = R.id.linear_customizations_cart_items;
      LinearLayout linearCustomizationsCartItems = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomizationsCartItems == null) {
        break missingId;
      }

      id = R.id.txt_add_note;
      TextView txtAddNote = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNote == null) {
        break missingId;
      }

      id = R.id.txt_description_product;
      TextView txtDescriptionProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionProduct == null) {
        break missingId;
      }

      id = R.id.txt_details_product;
      TextView txtDetailsProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsProduct == null) {
        break missingId;
      }

      id = R.id.txt_price;
      ComposeView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_product_uom;
      TextView txtProductUom = ViewBindings.findChildViewById(rootView, id);
      if (txtProductUom == null) {
        break missingId;
      }

      id = R.id.txt_product_uom_ellipse;
      TextView txtProductUomEllipse = ViewBindings.findChildViewById(rootView, id);
      if (txtProductUomEllipse == null) {
        break missingId;
      }

      id = R.id.txt_quantity_product;
      TextView txtQuantityProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantityProduct == null) {
        break missingId;
      }

      id = R.id.txt_substitutions;
      TextView txtSubstitutions = ViewBindings.findChildViewById(rootView, id);
      if (txtSubstitutions == null) {
        break missingId;
      }

      id = R.id.view_bottom_divider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      id = R.id.z_img_sub_cart;
      ImageView zImgSubCart = ViewBindings.findChildViewById(rootView, id);
      if (zImgSubCart == null) {
        break missingId;
      }

      id = R.id.z_txt_message;
      TextView zTxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (zTxtMessage == null) {
        break missingId;
      }

      id = R.id.z_txt_message_bg;
      View zTxtMessageBg = ViewBindings.findChildViewById(rootView, id);
      if (zTxtMessageBg == null) {
        break missingId;
      }

      // Reached only after each lookup above has found its view. rootView is cast again for the
      // private root and also passed as itemProductCart.
      return new ItemProductCartSubstitutionBinding((ConstraintLayout) rootView, barrierBottom,
          barrierNotes, containerCartNotes, containerQuantity, containerSubstitutions,
          imgCartItemNote, imgCountCircle, imgProduct, imgSubCart, itemProductCart, leftDivider,
          linearCustomizationsCart, linearCustomizationsCartItems, txtAddNote, txtDescriptionProduct,
          txtDetailsProduct, txtPrice, txtProductUom, txtProductUomEllipse, txtQuantityProduct,
          txtSubstitutions, viewBottomDivider, zImgSubCart, zTxtMessage, zTxtMessageBg);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry. For example,
    // if only txt_price is absent, id was last set to R.id.txt_price, and the message ends in
    // id/txt_price. The lookups run in a fixed order, so when several views are missing only the
    // first one checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. A layout variant that lacks
    // any required id fails here, when binding, rather than later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
