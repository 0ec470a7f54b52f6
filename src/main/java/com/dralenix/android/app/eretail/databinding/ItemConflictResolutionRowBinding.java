/*
 * Binds the item_conflict_resolution_row layout to typed fields: a remove icon, a slot button, a
 * divider, a product image, a money view and four text views. Both inflate overloads build the
 * tree and call bind, which looks up nine children in a fixed order. It stops at the first one
 * absent and throws with its resource name; otherwise it builds the holder. The root
 * ConstraintLayout is exposed twice, through getRoot and through itemProductCart.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;

public final class ItemConflictResolutionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemoveConflict;

  @NonNull
  public final AppCompatButton btnSlotConflict;

  @NonNull
  public final View dividerConflictRow;

  @NonNull
  public final ImageView imgProduct;

  /**
   * Not a child lookup: bind assigns the root itself here, so itemProductCart and getRoot() return
   * the same ConstraintLayout, and changes through either affect the whole row.
   */
  @NonNull
  public final ConstraintLayout itemProductCart;

  /**
   * An app view type; findChildViewById returns it by generic inference, so a view with this id
   * but of another class fails with ClassCastException in bind.
   */
  @NonNull
  public final ERetailMoneyView txtAmountProduct;

  @NonNull
  public final TextView txtConflictReason;

  @NonNull
  public final TextView txtDescriptionProduct;

  @NonNull
  public final TextView txtDetailsProduct;

  @NonNull
  public final TextView txtProductQuantity;

  private ItemConflictResolutionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRemoveConflict, @NonNull AppCompatButton btnSlotConflict,
      @NonNull View dividerConflictRow, @NonNull ImageView imgProduct,
      @NonNull ConstraintLayout itemProductCart, @NonNull ERetailMoneyView txtAmountProduct,
      @NonNull TextView txtConflictReason, @NonNull TextView txtDescriptionProduct,
      @NonNull TextView txtDetailsProduct, @NonNull TextView txtProductQuantity) {
    this.rootView = rootView;
    this.btnRemoveConflict = btnRemoveConflict;
    this.btnSlotConflict = btnSlotConflict;
    this.dividerConflictRow = dividerConflictRow;
    this.imgProduct = imgProduct;
    this.itemProductCart = itemProductCart;
    this.txtAmountProduct = txtAmountProduct;
    this.txtConflictReason = txtConflictReason;
    this.txtDescriptionProduct = txtDescriptionProduct;
    this.txtDetailsProduct = txtDetailsProduct;
    this.txtProductQuantity = txtProductQuantity;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConflictResolutionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConflictResolutionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the holder is built
    // from the same root whether or not it joins the parent. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_conflict_resolution_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConflictResolutionRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: if both btn_slot_conflict and
      // txt_conflict_reason are absent, the block leaves at btn_slot_conflict and the message
      // names only that one.
      id = R.id.btn_remove_conflict;
      ImageView btnRemoveConflict = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveConflict == null) {
        break missingId;
      }

      id = R.id.btn_slot_conflict;
      AppCompatButton btnSlotConflict = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotConflict == null) {
        break missingId;
      }

      id = R.id.divider_conflict_row;
      View dividerConflictRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerConflictRow == null) {
        break missingId;
      }

      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // Needs no null check, since it is the view passed in. It is cast here, in the middle of the
      // lookups, so a root that is not a ConstraintLayout fails with ClassCastException before
      // txt_amount_product is searched.
      ConstraintLayout itemProductCart = (ConstraintLayout) rootView;

      id = R.id.txt_amount_product;
      ERetailMoneyView txtAmountProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountProduct == null) {
        break missingId;
      }

      id = R.id.txt_conflict_reason;
      TextView txtConflictReason = ViewBindings.findChildViewById(rootView, id);
      if (txtConflictReason == null) {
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

      id = R.id.txt_product_quantity;
      TextView txtProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtProductQuantity == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast again for the private
      // field.
      return new ItemConflictResolutionRowBinding((ConstraintLayout) rootView, btnRemoveConflict,
          btnSlotConflict, dividerConflictRow, imgProduct, itemProductCart, txtAmountProduct,
          txtConflictReason, txtDescriptionProduct, txtDetailsProduct, txtProductQuantity);
    }
    // id still holds the value set just before the failed lookup, and getResourceName converts it
    // into the readable name that the exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
