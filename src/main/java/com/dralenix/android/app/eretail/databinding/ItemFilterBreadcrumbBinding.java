/*
 * Binds the item_filter_breadcrumb layout to typed fields: an indicator image, a title text and
 * the RelativeLayout root, which is exposed both through getRoot and through itemAccountRow. bind
 * checks the two children in order and throws with the name of the first absent one.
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

public final class ItemFilterBreadcrumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView indicator;

  /**
   * The root itself, assigned in bind without a lookup, so it is the same view as getRoot().
   */
  @NonNull
  public final RelativeLayout itemAccountRow;

  @NonNull
  public final TextView txtTitleAccountItem;

  private ItemFilterBreadcrumbBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView indicator, @NonNull RelativeLayout itemAccountRow,
      @NonNull TextView txtTitleAccountItem) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.itemAccountRow = itemAccountRow;
    this.txtTitleAccountItem = txtTitleAccountItem;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Joining the parent happens on the next
    // line when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_filter_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBreadcrumbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If indicator is missing, the block exits at once and txt_title_account_item is never
      // searched, so only indicator appears in the message.
      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // A cast of the root that fails with ClassCastException when the root is not a
      // RelativeLayout.
      RelativeLayout itemAccountRow = (RelativeLayout) rootView;

      id = R.id.txt_title_account_item;
      TextView txtTitleAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAccountItem == null) {
        break missingId;
      }

      return new ItemFilterBreadcrumbBinding((RelativeLayout) rootView, indicator, itemAccountRow,
          txtTitleAccountItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
