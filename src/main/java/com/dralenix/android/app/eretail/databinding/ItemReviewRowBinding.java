/*
 * Binds the item_review_row layout to typed public fields: a ConstraintLayout root, a background
 * View, three ImageViews and two TextViews. inflate inflates the layout and adds it to a parent if
 * asked before calling bind. bind checks the children in a fixed order and throws a
 * NullPointerException with the resource name of the first id it cannot find. The root is
 * reachable both through getRoot and as clMenuItem, which hold the same object.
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

public final class ItemReviewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgError;

  @NonNull
  public final ConstraintLayout clMenuItem;

  @NonNull
  public final ImageView imgDrawerItem;

  @NonNull
  public final ImageView imgDrawerItemError;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView txtTitleDrawerItem;

  @NonNull
  public final TextView txtValueDrawerItem;

  private ItemReviewRowBinding(@NonNull ConstraintLayout rootView, @NonNull View bgError,
      @NonNull ConstraintLayout clMenuItem, @NonNull ImageView imgDrawerItem,
      @NonNull ImageView imgDrawerItemError, @NonNull ImageView indicator,
      @NonNull TextView txtTitleDrawerItem, @NonNull TextView txtValueDrawerItem) {
    this.rootView = rootView;
    this.bgError = bgError;
    this.clMenuItem = clMenuItem;
    this.imgDrawerItem = imgDrawerItem;
    this.imgDrawerItemError = imgDrawerItemError;
    this.indicator = indicator;
    this.txtTitleDrawerItem = txtTitleDrawerItem;
    this.txtValueDrawerItem = txtValueDrawerItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_review_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg_error;
      View bgError = ViewBindings.findChildViewById(rootView, id);
      if (bgError == null) {
        break missingId;
      }

      // The cast sits between lookups and does not change id, so it is never named in the
      // missing-view message; it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMenuItem = (ConstraintLayout) rootView;

      id = R.id.img_drawer_item;
      ImageView imgDrawerItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawerItem == null) {
        break missingId;
      }

      id = R.id.img_drawer_item_error;
      ImageView imgDrawerItemError = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawerItemError == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.txt_title_drawer_item;
      TextView txtTitleDrawerItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDrawerItem == null) {
        break missingId;
      }

      id = R.id.txt_value_drawer_item;
      TextView txtValueDrawerItem = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDrawerItem == null) {
        break missingId;
      }

      return new ItemReviewRowBinding((ConstraintLayout) rootView, bgError, clMenuItem,
          imgDrawerItem, imgDrawerItemError, indicator, txtTitleDrawerItem, txtValueDrawerItem);
    }
    // If indicator is missing, id was last set to R.id.indicator, so the message names it and the
    // title and value lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
