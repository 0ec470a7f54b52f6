/*
 * Binds the title and discount TextViews of the item_promotion_list layout under a
 * ConstraintLayout root, so callers set their text through fields instead of id lookups. inflate
 * builds the view tree and passes it to bind, which throws a NullPointerException naming the first
 * child id it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemPromotionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtPromotionDiscount;

  @NonNull
  public final TextView txtPromotionTitle;

  private ItemPromotionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtPromotionDiscount, @NonNull TextView txtPromotionTitle) {
    this.rootView = rootView;
    this.txtPromotionDiscount = txtPromotionDiscount;
    this.txtPromotionTitle = txtPromotionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_promotion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txt_promotion_discount;
      TextView txtPromotionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPromotionDiscount == null) {
        break missingId;
      }

      id = R.id.txt_promotion_title;
      TextView txtPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPromotionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, which a
      // missing-view message would not reveal.
      return new ItemPromotionListBinding((ConstraintLayout) rootView, txtPromotionDiscount,
          txtPromotionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
