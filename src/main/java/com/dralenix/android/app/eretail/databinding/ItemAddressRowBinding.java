/*
 * Binds the address row layout (item_address_row), whose root is an EasySwipeMenuLayout from an
 * external swipe menu library. inflate creates the tree and hands the root to bind. bind resolves
 * ten child views by id, including the rightMenu layout and the item_remove frame, and reuses the
 * root as itemAddress. The lookups run in a fixed order and stop at the first missing id, which
 * the thrown exception names. Callers reach the views through public final fields that point at
 * the live views of that one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.dralenix.android.app.eretail.R;

public final class ItemAddressRowBinding implements ViewBinding {
  /**
   * Typed as EasySwipeMenuLayout, so getRoot returns the library layout and callers need no cast.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout containerAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgAddressRow;

  /**
   * This is the same object as rootView and getRoot(). bind fills it with a cast instead of a
   * lookup.
   */
  @NonNull
  public final EasySwipeMenuLayout itemAddress;

  @NonNull
  public final FrameLayout itemRemove;

  @NonNull
  public final LinearLayout rightMenu;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtSelected;

  @NonNull
  public final TextView txtStore;

  @NonNull
  public final TextView txtTitleAddress;

  /**
   * The single call in bind must pass the views in exactly this order. Five of the parameters are
   * TextViews and two are LinearLayouts, so swapping two of the same type would still compile but
   * bind the wrong views.
   */
  private ItemAddressRowBinding(@NonNull final EasySwipeMenuLayout rootView,
      @NonNull final ImageView chevron, @NonNull final LinearLayout containerAddress,
      @NonNull final View divider, @NonNull final ImageView imgAddressRow,
      @NonNull final EasySwipeMenuLayout itemAddress, @NonNull final FrameLayout itemRemove,
      @NonNull final LinearLayout rightMenu, @NonNull final TextView txtAddress,
      @NonNull final TextView txtPhone, @NonNull final TextView txtSelected,
      @NonNull final TextView txtStore, @NonNull final TextView txtTitleAddress) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.containerAddress = containerAddress;
    this.divider = divider;
    this.imgAddressRow = imgAddressRow;
    this.itemAddress = itemAddress;
    this.itemRemove = itemRemove;
    this.rightMenu = rightMenu;
    this.txtAddress = txtAddress;
    this.txtPhone = txtPhone;
    this.txtSelected = txtSelected;
    this.txtStore = txtStore;
    this.txtTitleAddress = txtTitleAddress;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressRowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A non-null parent is used only for layout parameters here. Attaching happens separately
    // below, and when attachToParent is true a null parent throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.item_address_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressRowBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.container_address;
      LinearLayout containerAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerAddress == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_address_row;
      ImageView imgAddressRow = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressRow == null) {
        break missingId;
      }

      // This step does no lookup and cannot break out. It throws ClassCastException if the root is
      // another type, and it runs only after the first four lookups succeed.
      EasySwipeMenuLayout itemAddress = (EasySwipeMenuLayout) rootView;

      id = R.id.item_remove;
      FrameLayout itemRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemRemove == null) {
        break missingId;
      }

      // rightMenu is the only camel-case id among these lookups. Renaming it in the layout to
      // match the others would make this lookup return null.
      id = R.id.rightMenu;
      LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_selected;
      TextView txtSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtSelected == null) {
        break missingId;
      }

      id = R.id.txt_store;
      TextView txtStore = ViewBindings.findChildViewById(rootView, id);
      if (txtStore == null) {
        break missingId;
      }

      id = R.id.txt_title_address;
      TextView txtTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAddress == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ItemAddressRowBinding((EasySwipeMenuLayout) rootView, chevron, containerAddress,
          divider, imgAddressRow, itemAddress, itemRemove, rightMenu, txtAddress, txtPhone,
          txtSelected, txtStore, txtTitleAddress);
    }
    // Example: if txt_phone is absent, the break leaves id at R.id.txt_phone, so the message names
    // it. txt_selected, txt_store and txt_title_address are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
