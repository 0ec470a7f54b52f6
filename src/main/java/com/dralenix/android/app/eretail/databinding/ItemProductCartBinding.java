/*
 * Gives typed access to the views of the item_product_cart layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the layout and delegate to bind, the single place
 * where the views are resolved. bind performs nineteen lookups by id in a fixed order and uses the
 * root itself for itemProductCart. It constructs the binding only when every lookup has found a
 * view, so all twenty public fields are non-null. The first missing id aborts binding with a
 * NullPointerException carrying that id's resource name, while a view of the wrong class fails
 * with ClassCastException instead.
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

public final class ItemProductCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier0;

  @NonNull
  public final LinearLayout containerCartNotes;

  @NonNull
  public final LinearLayout containerConflicts;

  /**
   * A ConstraintLayout found by id inside the root, distinct from the root and from
   * itemProductCart.
   */
  @NonNull
  public final ConstraintLayout containerQuantity;

  @NonNull
  public final LinearLayout containerSubstitutions;

  @NonNull
  public final ImageView imgCartItemNote;

  /**
   * Bound as a plain View, so bind accepts any view class with id img_count_circle.
   */
  @NonNull
  public final View imgCountCircle;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgSubCart;

  /**
   * The same object as the root view; no child lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout itemProductCart;

  /**
   * Typed as a FrameLayout, so the layout must declare this id on a FrameLayout or bind throws
   * ClassCastException.
   */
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
   * A ComposeView rather than a TextView; bind casts the view with id txt_price to that type.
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

  /**
   * Private; instances come only from bind, which passes the views it has already checked.
   */
  private ItemProductCartBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier0,
      @NonNull LinearLayout containerCartNotes, @NonNull LinearLayout containerConflicts,
      @NonNull ConstraintLayout containerQuantity, @NonNull LinearLayout containerSubstitutions,
      @NonNull ImageView imgCartItemNote, @NonNull View imgCountCircle, @NonNull ImageView imgProduct,
      @NonNull ImageView imgSubCart, @NonNull ConstraintLayout itemProductCart,
      @NonNull FrameLayout linearCustomizationsCart,
      @NonNull LinearLayout linearCustomizationsCartItems, @NonNull TextView txtAddNote,
      @NonNull TextView txtDescriptionProduct, @NonNull TextView txtDetailsProduct,
      @NonNull ComposeView txtPrice, @NonNull TextView txtProductUom,
      @NonNull TextView txtProductUomEllipse, @NonNull TextView txtQuantityProduct,
      @NonNull TextView txtSubstitutions) {
    this.rootView = rootView;
    this.barrier0 = barrier0;
    this.containerCartNotes = containerCartNotes;
    this.containerConflicts = containerConflicts;
    this.containerQuantity = containerQuantity;
    this.containerSubstitutions = containerSubstitutions;
    this.imgCartItemNote = imgCartItemNote;
    this.imgCountCircle = imgCountCircle;
    this.imgProduct = imgProduct;
    this.imgSubCart = imgSubCart;
    this.itemProductCart = itemProductCart;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; the parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.item_product_cart, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCartBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Each check below stores the id before breaking out, so the reported name is always the
      // first missing view in this order; for example, if both barrier_0 and txt_substitutions are
      // missing, only barrier_0 is named.
      Barrier barrier0 = ViewBindings.findChildViewById(rootView, R.id.barrier_0);
      if (barrier0 == null) {
        id = R.id.barrier_0;
        break missingId;
      }

      LinearLayout containerCartNotes = ViewBindings.findChildViewById(rootView, R.id.container_cart_notes);
      if (containerCartNotes == null) {
        id = R.id.container_cart_notes;
        break missingId;
      }

      LinearLayout containerConflicts = ViewBindings.findChildViewById(rootView, R.id.container_conflicts);
      if (containerConflicts == null) {
        id = R.id.container_conflicts;
        break missingId;
      }

      // A nested ConstraintLayout, checked like any other child; only the root is taken without a
      // lookup.
      ConstraintLayout containerQuantity = ViewBindings.findChildViewById(rootView, R.id.container_quantity);
      if (containerQuantity == null) {
        id = R.id.container_quantity;
        break missingId;
      }

      LinearLayout containerSubstitutions = ViewBindings.findChildViewById(rootView, R.id.container_substitutions);
      if (containerSubstitutions == null) {
        id = R.id.container_substitutions;
        break missingId;
      }

      ImageView imgCartItemNote = ViewBindings.findChildViewById(rootView, R.id.img_cart_item_note);
      if (imgCartItemNote == null) {
        id = R.id.img_cart_item_note;
        break missingId;
      }

      View imgCountCircle = ViewBindings.findChildViewById(rootView, R.id.img_count_circle);
      if (imgCountCircle == null) {
        id = R.id.img_count_circle;
        break missingId;
      }

      ImageView imgProduct = ViewBindings.findChildViewById(rootView, R.id.img_product);
      if (imgProduct == null) {
        id = R.id.img_product;
        break missingId;
      }

      ImageView imgSubCart = ViewBindings.findChildViewById(rootView, R.id.img_sub_cart);
      if (imgSubCart == null) {
        id = R.id.img_sub_cart;
        break missingId;
      }

      // Cannot break out because it reuses rootView; only the cast can fail, with
      // ClassCastException, when the root is not a ConstraintLayout.
      ConstraintLayout itemProductCart = (ConstraintLayout) rootView;

      // The assignment casts the generic result, so a view with this id that is not a FrameLayout
      // throws ClassCastException rather than reaching the missing-view report.
      FrameLayout linearCustomizationsCart = ViewBindings.findChildViewById(rootView, R.id.linear_customizations_cart);
      if (linearCustomizationsCart == null) {
        id = R.id.linear_customizations_cart;
        break missingId;
      }

      LinearLayout linearCustomizationsCartItems = ViewBindings.findChildViewById(rootView, R.id.linear_customizations_cart_items);
      if (linearCustomizationsCartItems == null) {
        id = R.id.linear_customizations_cart_items;
        break missingId;
      }

      TextView txtAddNote = ViewBindings.findChildViewById(rootView, R.id.txt_add_note);
      if (txtAddNote == null) {
        id = R.id.txt_add_note;
        break missingId;
      }

      TextView txtDescriptionProduct = ViewBindings.findChildViewById(rootView, R.id.txt_description_product);
      if (txtDescriptionProduct == null) {
        id = R.id.txt_description_product;
        break missingId;
      }

      TextView txtDetailsProduct = ViewBindings.findChildViewById(rootView, R.id.txt_details_product);
      if (txtDetailsProduct == null) {
        id = R.id.txt_details_product;
        break missingId;
      }

      // The same generic cast as the other lookups, here to ComposeView.
      ComposeView txtPrice = ViewBindings.findChildViewById(rootView, R.id.txt_price);
      if (txtPrice == null) {
        id = R.id.txt_price;
        break missingId;
      }

      TextView txtProductUom = ViewBindings.findChildViewById(rootView, R.id.txt_product_uom);
      if (txtProductUom == null) {
        id = R.id.txt_product_uom;
        break missingId;
      }

      TextView txtProductUomEllipse = ViewBindings.findChildViewById(rootView, R.id.txt_product_uom_ellipse);
      if (txtProductUomEllipse == null) {
        id = R.id.txt_product_uom_ellipse;
        break missingId;
      }

      TextView txtQuantityProduct = ViewBindings.findChildViewById(rootView, R.id.txt_quantity_product);
      if (txtQuantityProduct == null) {
        id = R.id.txt_quantity_product;
        break missingId;
      }

      TextView txtSubstitutions = ViewBindings.findChildViewById(rootView, R.id.txt_substitutions);
      if (txtSubstitutions == null) {
        id = R.id.txt_substitutions;
        break missingId;
      }

      // Reached only after all nineteen lookups returned a view. The argument order must match the
      // constructor's parameter order, because several neighbours share a type and would swap
      // without a compile error.
      return new ItemProductCartBinding((ConstraintLayout) rootView, barrier0, containerCartNotes,
          containerConflicts, containerQuantity, containerSubstitutions, imgCartItemNote,
          imgCountCircle, imgProduct, imgSubCart, itemProductCart, linearCustomizationsCart,
          linearCustomizationsCartItems, txtAddNote, txtDescriptionProduct, txtDetailsProduct,
          txtPrice, txtProductUom, txtProductUomEllipse, txtQuantityProduct, txtSubstitutions);
    }
    // Runs only after a break, when id holds the first missing view's id; getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never get a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
