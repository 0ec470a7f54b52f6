/*
 * Binds the item_promo_grid layout's ConstraintLayout root and its six children, two buttons, two
 * images, a money view and two text views, to typed public fields. inflate inflates the layout,
 * adds it to a parent if asked, and passes the root to bind. bind resolves the children by id in
 * declaration order and stops at the first one it cannot find, reporting its resource name in a
 * NullPointerException. The root is exposed twice, through getRoot and through
 * contstraintItemPromo, and both refer to one object. Two children use the app's own
 * ERetailAddButton and ERetailMoneyView classes, so the views under those ids must be of those
 * classes.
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
import com.dralenix.android.app.eretail.ui.util.ERetailAddButton;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;

public final class ItemPromoGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ERetailAddButton btnAddProductDummy;

  @NonNull
  public final AppCompatButton btnPromoGrid;

  /**
   * Refers to the root view rather than a child; bind fills it by casting rootView, not by lookup.
   */
  @NonNull
  public final ConstraintLayout contstraintItemPromo;

  @NonNull
  public final ImageView imgProductDummy;

  @NonNull
  public final ImageView imgPromoGrid;

  @NonNull
  public final ERetailMoneyView txtAmountProductDummy;

  @NonNull
  public final TextView txtDescriptionProductDummy;

  @NonNull
  public final TextView txtPromoGrid;

  private ItemPromoGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailAddButton btnAddProductDummy, @NonNull AppCompatButton btnPromoGrid,
      @NonNull ConstraintLayout contstraintItemPromo, @NonNull ImageView imgProductDummy,
      @NonNull ImageView imgPromoGrid, @NonNull ERetailMoneyView txtAmountProductDummy,
      @NonNull TextView txtDescriptionProductDummy, @NonNull TextView txtPromoGrid) {
    this.rootView = rootView;
    this.btnAddProductDummy = btnAddProductDummy;
    this.btnPromoGrid = btnPromoGrid;
    this.contstraintItemPromo = contstraintItemPromo;
    this.imgProductDummy = imgProductDummy;
    this.imgPromoGrid = imgPromoGrid;
    this.txtAmountProductDummy = txtAmountProductDummy;
    this.txtDescriptionProductDummy = txtDescriptionProductDummy;
    this.txtPromoGrid = txtPromoGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_promo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add_product_dummy;
      // The assignment casts the found view to ERetailAddButton, so a view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      ERetailAddButton btnAddProductDummy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProductDummy == null) {
        break missingId;
      }

      id = R.id.btn_promo_grid;
      AppCompatButton btnPromoGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoGrid == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by id lookup, so this step never breaks out of the
      // block and never changes id; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contstraintItemPromo = (ConstraintLayout) rootView;

      id = R.id.img_product_dummy;
      ImageView imgProductDummy = ViewBindings.findChildViewById(rootView, id);
      if (imgProductDummy == null) {
        break missingId;
      }

      id = R.id.img_promo_grid;
      ImageView imgPromoGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgPromoGrid == null) {
        break missingId;
      }

      id = R.id.txt_amount_product_dummy;
      // The found view must be an ERetailMoneyView; a plain TextView under this id would fail the
      // cast rather than count as missing.
      ERetailMoneyView txtAmountProductDummy = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountProductDummy == null) {
        break missingId;
      }

      id = R.id.txt_description_product_dummy;
      TextView txtDescriptionProductDummy = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionProductDummy == null) {
        break missingId;
      }

      id = R.id.txt_promo_grid;
      TextView txtPromoGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoGrid == null) {
        break missingId;
      }

      return new ItemPromoGridBinding((ConstraintLayout) rootView, btnAddProductDummy, btnPromoGrid,
          contstraintItemPromo, imgProductDummy, imgPromoGrid, txtAmountProductDummy,
          txtDescriptionProductDummy, txtPromoGrid);
    }
    // id is overwritten before each lookup, so it names the first failure: if img_product_dummy
    // and txt_promo_grid are both absent, the message names img_product_dummy, which is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
