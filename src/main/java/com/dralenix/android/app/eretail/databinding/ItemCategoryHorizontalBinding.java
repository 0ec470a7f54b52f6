/*
 * Binds the horizontal category item (item_category_horizontal): a title text and a selector view
 * under a LinearLayout root. inflate passes the root to bind. bind resolves the two views in order
 * and returns the binding, or throws naming the missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemCategoryHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCategoryTitle;

  /**
   * Typed as plain View, so only View methods such as visibility or background apply without a
   * cast.
   */
  @NonNull
  public final View viewSelectorCategoryItem;

  private ItemCategoryHorizontalBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView txtCategoryTitle,
      @NonNull final View viewSelectorCategoryItem) {
    this.rootView = rootView;
    this.txtCategoryTitle = txtCategoryTitle;
    this.viewSelectorCategoryItem = viewSelectorCategoryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated root is returned rather than the parent. The manual addView below needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.txt_category_title;
      TextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      // Reached only when the title was found. If both views are missing, only txt_category_title
      // is reported.
      id = R.id.view_selector_category_item;
      View viewSelectorCategoryItem = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectorCategoryItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after both lookups
      // succeed.
      return new ItemCategoryHorizontalBinding((LinearLayout) rootView, txtCategoryTitle,
          viewSelectorCategoryItem);
    }
    // id holds the one lookup that failed, either txt_category_title or
    // view_selector_category_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
