/*
 * Gives typed access to the views of the item_price_update_row layout, whose root must be a
 * ConstraintLayout. inflate creates the layout, optionally adds it to a parent, and delegates to
 * bind. bind resolves nine child views by id, one after another, and reuses the root itself as the
 * itemProductCart field. The instance is built only once every lookup has returned a view, so all
 * ten public fields are non-null; otherwise bind throws a NullPointerException carrying the
 * resource name of the first id it could not find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;

public final class ItemPriceUpdateRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPriceUpdateRow;

  @NonNull
  public final AppCompatImageButton btnRemovePriceUpdate;

  @NonNull
  public final View dividerPriceUpdateRow;

  @NonNull
  public final ImageView imgProduct;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemProductCart;

  @NonNull
  public final ERetailMoneyView txtAmountProduct;

  @NonNull
  public final TextView txtDescriptionProduct;

  @NonNull
  public final TextView txtDetailsProduct;

  @NonNull
  public final TextView txtOldPricePriceUpdate;

  @NonNull
  public final TextView txtProductQuantity;

  private ItemPriceUpdateRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPriceUpdateRow, @NonNull AppCompatImageButton btnRemovePriceUpdate,
      @NonNull View dividerPriceUpdateRow, @NonNull ImageView imgProduct,
      @NonNull ConstraintLayout itemProductCart, @NonNull ERetailMoneyView txtAmountProduct,
      @NonNull TextView txtDescriptionProduct, @NonNull TextView txtDetailsProduct,
      @NonNull TextView txtOldPricePriceUpdate, @NonNull TextView txtProductQuantity) {
    this.rootView = rootView;
    this.barrierPriceUpdateRow = barrierPriceUpdateRow;
    this.btnRemovePriceUpdate = btnRemovePriceUpdate;
    this.dividerPriceUpdateRow = dividerPriceUpdateRow;
    this.imgProduct = imgProduct;
    this.itemProductCart = itemProductCart;
    this.txtAmountProduct = txtAmountProduct;
    this.txtDescriptionProduct = txtDescriptionProduct;
    this.txtDetailsProduct = txtDetailsProduct;
    this.txtOldPricePriceUpdate = txtOldPricePriceUpdate;
    this.txtProductQuantity = txtProductQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceUpdateRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceUpdateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it; attaching is left to
    // the check below, so the returned root is the layout's own root either way.
    View root = inflater.inflate(R.layout.item_price_update_row, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceUpdateRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, the exception names only
      // the first of them, starting with this barrier.
      Barrier barrierPriceUpdateRow = ViewBindings.findChildViewById(rootView, R.id.barrier_price_update_row);
      if (barrierPriceUpdateRow == null) {
        id = R.id.barrier_price_update_row;
        break missingId;
      }

      AppCompatImageButton btnRemovePriceUpdate = ViewBindings.findChildViewById(rootView, R.id.btn_remove_price_update);
      if (btnRemovePriceUpdate == null) {
        id = R.id.btn_remove_price_update;
        break missingId;
      }

      View dividerPriceUpdateRow = ViewBindings.findChildViewById(rootView, R.id.divider_price_update_row);
      if (dividerPriceUpdateRow == null) {
        id = R.id.divider_price_update_row;
        break missingId;
      }

      ImageView imgProduct = ViewBindings.findChildViewById(rootView, R.id.img_product);
      if (imgProduct == null) {
        id = R.id.img_product;
        break missingId;
      }

      // The root itself is used, with no lookup, so this step cannot break out; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemProductCart = (ConstraintLayout) rootView;

      // findChildViewById returns a generic type, so a view with this id but of a class other than
      // ERetailMoneyView throws ClassCastException here instead of being reported as missing.
      ERetailMoneyView txtAmountProduct = ViewBindings.findChildViewById(rootView, R.id.txt_amount_product);
      if (txtAmountProduct == null) {
        id = R.id.txt_amount_product;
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

      TextView txtOldPricePriceUpdate = ViewBindings.findChildViewById(rootView, R.id.txt_old_price_price_update);
      if (txtOldPricePriceUpdate == null) {
        id = R.id.txt_old_price_price_update;
        break missingId;
      }

      TextView txtProductQuantity = ViewBindings.findChildViewById(rootView, R.id.txt_product_quantity);
      if (txtProductQuantity == null) {
        id = R.id.txt_product_quantity;
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ItemPriceUpdateRowBinding((ConstraintLayout) rootView, barrierPriceUpdateRow,
          btnRemovePriceUpdate, dividerPriceUpdateRow, imgProduct, itemProductCart,
          txtAmountProduct, txtDescriptionProduct, txtDetailsProduct, txtOldPricePriceUpdate,
          txtProductQuantity);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // txt_product_quantity is reported by a name ending in id/txt_product_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
