/*
 * Binds the item_gift_card_order_details layout, whose root is a single TextView. bind needs no
 * child lookups; it exposes that one view both through getRoot and as txtGiftCardReview.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralenix.android.app.eretail.R;

public final class ItemGiftCardOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtGiftCardReview;

  private ItemGiftCardOrderDetailsBinding(@NonNull TextView rootView,
      @NonNull TextView txtGiftCardReview) {
    this.rootView = rootView;
    this.txtGiftCardReview = txtGiftCardReview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftCardOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gift_card_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardOrderDetailsBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this is the only null check: a null rootView throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so both fields hold the same object. The cast throws
    // ClassCastException if the layout's root is any other type.
    TextView txtGiftCardReview = (TextView) rootView;

    return new ItemGiftCardOrderDetailsBinding((TextView) rootView, txtGiftCardReview);
  }
}
