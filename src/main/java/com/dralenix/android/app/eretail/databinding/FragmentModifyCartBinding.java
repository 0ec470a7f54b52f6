/*
 * Collects the views of the fragment_modify_cart layout into one object, so callers reach each
 * child through a typed field instead of separate lookups. Callers either use an inflate method,
 * which inflates the layout and passes its root to bind, or call bind directly on a view already
 * inflated from that layout. bind finds each required child by resource id in a fixed order and
 * hands them all to the private constructor, so a built binding never holds a null field. If any
 * child is missing, no binding is created and a NullPointerException names the first absent id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Instances cannot change after construction: the class is final and every reference is a final
 * field set once in the constructor.
 */
public final class FragmentModifyCartBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCartModify;

  @NonNull
  public final CheckBox checkboxSubstitutions;

  @NonNull
  public final LinearLayout containerBottomCart;

  @NonNull
  public final ImageView imgRemoveItem;

  @NonNull
  public final LoadingAndMessageView loadingCart;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final LinearLayout quantityCountContainer;

  @NonNull
  public final RecyclerView recyclerCart;

  /**
   * An ordinary ConstraintLayout child of this layout, found by id like the others, not a platform
   * Snackbar object.
   */
  @NonNull
  public final ConstraintLayout snackbarProductRemoved;

  @NonNull
  public final TextView txtAmountModifyCart;

  @NonNull
  public final TextView txtNewTotalPrefix;

  @NonNull
  public final TextView txtProductRemovedAmountSnackbar;

  @NonNull
  public final TextView txtProductRemovedSnackbar;

  @NonNull
  public final TextView txtUndo;

  @NonNull
  public final ConstraintLayout viewContainerSubstitutionBox;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is a non-null
   * view found under the same root.
   */
  private FragmentModifyCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCartModify, @NonNull CheckBox checkboxSubstitutions,
      @NonNull LinearLayout containerBottomCart, @NonNull ImageView imgRemoveItem,
      @NonNull LoadingAndMessageView loadingCart, @NonNull ImageView minus, @NonNull ImageView plus,
      @NonNull LinearLayout quantityCountContainer, @NonNull RecyclerView recyclerCart,
      @NonNull ConstraintLayout snackbarProductRemoved, @NonNull TextView txtAmountModifyCart,
      @NonNull TextView txtNewTotalPrefix, @NonNull TextView txtProductRemovedAmountSnackbar,
      @NonNull TextView txtProductRemovedSnackbar, @NonNull TextView txtUndo,
      @NonNull ConstraintLayout viewContainerSubstitutionBox) {
    this.rootView = rootView;
    this.btnCartModify = btnCartModify;
    this.checkboxSubstitutions = checkboxSubstitutions;
    this.containerBottomCart = containerBottomCart;
    this.imgRemoveItem = imgRemoveItem;
    this.loadingCart = loadingCart;
    this.minus = minus;
    this.plus = plus;
    this.quantityCountContainer = quantityCountContainer;
    this.recyclerCart = recyclerCart;
    this.snackbarProductRemoved = snackbarProductRemoved;
    this.txtAmountModifyCart = txtAmountModifyCart;
    this.txtNewTotalPrefix = txtNewTotalPrefix;
    this.txtProductRemovedAmountSnackbar = txtProductRemovedAmountSnackbar;
    this.txtProductRemovedSnackbar = txtProductRemovedSnackbar;
    this.txtUndo = txtUndo;
    this.viewContainerSubstitutionBox = viewContainerSubstitutionBox;
  }

  /**
   * Returns the view given to bind; when the binding came from inflate, that is the root of the
   * freshly inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentModifyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than the parent; passing parent still lets the inflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_modify_cart, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; a null parent works only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_modify_cart inflation and must be a ConstraintLayout,
   * or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentModifyCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when a lookup fails and control breaks out of this
    // labelled block, id still holds the resource id of the view that was not found. Lookups stop
    // at the first miss, so only that one id is reported even if several views are absent.
    missingId: {
      id = R.id.btn_cart_modify;
      // A null result means no view with this id exists under rootView; a view of another class
      // would instead fail the assignment with ClassCastException.
      AppCompatButton btnCartModify = ViewBindings.findChildViewById(rootView, id);
      if (btnCartModify == null) {
        break missingId;
      }

      id = R.id.checkbox_substitutions;
      CheckBox checkboxSubstitutions = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSubstitutions == null) {
        break missingId;
      }

      id = R.id.container_bottom_cart;
      LinearLayout containerBottomCart = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomCart == null) {
        break missingId;
      }

      id = R.id.img_remove_item;
      ImageView imgRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveItem == null) {
        break missingId;
      }

      id = R.id.loading_cart;
      LoadingAndMessageView loadingCart = ViewBindings.findChildViewById(rootView, id);
      if (loadingCart == null) {
        break missingId;
      }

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

      id = R.id.quantity_count_container;
      LinearLayout quantityCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityCountContainer == null) {
        break missingId;
      }

      id = R.id.recycler_cart;
      RecyclerView recyclerCart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCart == null) {
        break missingId;
      }

      id = R.id.snackbar_product_removed;
      ConstraintLayout snackbarProductRemoved = ViewBindings.findChildViewById(rootView, id);
      if (snackbarProductRemoved == null) {
        break missingId;
      }

      id = R.id.txt_amount_modify_cart;
      TextView txtAmountModifyCart = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountModifyCart == null) {
        break missingId;
      }

      id = R.id.txt_new_total_prefix;
      TextView txtNewTotalPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtNewTotalPrefix == null) {
        break missingId;
      }

      id = R.id.txt_product_removed_amount_snackbar;
      TextView txtProductRemovedAmountSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (txtProductRemovedAmountSnackbar == null) {
        break missingId;
      }

      id = R.id.txt_product_removed_snackbar;
      TextView txtProductRemovedSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (txtProductRemovedSnackbar == null) {
        break missingId;
      }

      id = R.id.txt_undo;
      TextView txtUndo = ViewBindings.findChildViewById(rootView, id);
      if (txtUndo == null) {
        break missingId;
      }

      id = R.id.view_container_substitution_box;
      ConstraintLayout viewContainerSubstitutionBox = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerSubstitutionBox == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. Argument order must match the
      // constructor's parameters; swapping two views of the same type, such as minus and plus,
      // would still compile but wire the wrong view.
      return new FragmentModifyCartBinding((ConstraintLayout) rootView, btnCartModify,
          checkboxSubstitutions, containerBottomCart, imgRemoveItem, loadingCart, minus, plus,
          quantityCountContainer, recyclerCart, snackbarProductRemoved, txtAmountModifyCart,
          txtNewTotalPrefix, txtProductRemovedAmountSnackbar, txtProductRemovedSnackbar, txtUndo,
          viewContainerSubstitutionBox);
    }
    // Turns the failing integer id into its resource name, for example a missing txt_undo is
    // reported in the form package:id/txt_undo, pointing at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the exception reflects that a required non-null field
    // could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
