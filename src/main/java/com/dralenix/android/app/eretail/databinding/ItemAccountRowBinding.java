/*
 * Binds the account row layout (item_account_row) to typed references. inflate builds the tree and
 * passes its root to bind. bind looks up two images and a title text, and reuses the root itself
 * as itemAccountRow. A failed lookup ends in an exception naming that id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemAccountRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAccountRow;

  @NonNull
  public final ImageView indicator;

  /**
   * This is the same object as rootView and getRoot(). bind fills it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout itemAccountRow;

  @NonNull
  public final TextView txtTitleAccountItem;

  private ItemAccountRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView imgAccountRow, @NonNull final ImageView indicator,
      @NonNull final RelativeLayout itemAccountRow,
      @NonNull final TextView txtTitleAccountItem) {
    this.rootView = rootView;
    this.imgAccountRow = imgAccountRow;
    this.indicator = indicator;
    this.itemAccountRow = itemAccountRow;
    this.txtTitleAccountItem = txtTitleAccountItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountRowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is returned, and is attached by hand only when attachToParent is true, which needs
    // a non-null parent. A non-null parent also supplies layout parameters even when nothing is
    // attached.
    final View root = inflater.inflate(R.layout.item_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountRowBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.img_account_row;
      ImageView imgAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountRow == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // No lookup happens here, so this step never breaks out. A root that is not a RelativeLayout
      // instead throws ClassCastException at this cast, after both image lookups have run.
      RelativeLayout itemAccountRow = (RelativeLayout) rootView;

      id = R.id.txt_title_account_item;
      TextView txtTitleAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAccountItem == null) {
        break missingId;
      }

      return new ItemAccountRowBinding((RelativeLayout) rootView, imgAccountRow, indicator,
          itemAccountRow, txtTitleAccountItem);
    }
    // id holds whichever lookup failed first, in the order img_account_row, indicator,
    // txt_title_account_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
