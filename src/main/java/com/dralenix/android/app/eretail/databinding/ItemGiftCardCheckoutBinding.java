/*
 * Binds the item_gift_card_checkout layout to two images and two text views under a LinearLayout
 * root. inflate builds the tree and calls bind, which finds the four children by id in order. It
 * either returns the holder or throws naming the first absent one, so a holder never has a null
 * field.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemGiftCardCheckoutBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and cast in bind, so it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeleteGiftCard;

  @NonNull
  public final ImageView imgValidGiftCard;

  @NonNull
  public final TextView txtGiftCardDisclaimer;

  @NonNull
  public final TextView txtGiftCardReview;

  private ItemGiftCardCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDeleteGiftCard, @NonNull ImageView imgValidGiftCard,
      @NonNull TextView txtGiftCardDisclaimer, @NonNull TextView txtGiftCardReview) {
    this.rootView = rootView;
    this.imgDeleteGiftCard = imgDeleteGiftCard;
    this.imgValidGiftCard = imgValidGiftCard;
    this.txtGiftCardDisclaimer = txtGiftCardDisclaimer;
    this.txtGiftCardReview = txtGiftCardReview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftCardCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached by hand below, so bind sees the same root either way.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_gift_card_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run in order and stop at the first null: without img_delete_gift_card, the
      // other three ids are never searched and that id is reported.
      id = R.id.img_delete_gift_card;
      ImageView imgDeleteGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteGiftCard == null) {
        break missingId;
      }

      id = R.id.img_valid_gift_card;
      ImageView imgValidGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (imgValidGiftCard == null) {
        break missingId;
      }

      id = R.id.txt_gift_card_disclaimer;
      TextView txtGiftCardDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftCardDisclaimer == null) {
        break missingId;
      }

      id = R.id.txt_gift_card_review;
      TextView txtGiftCardReview = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftCardReview == null) {
        break missingId;
      }

      return new ItemGiftCardCheckoutBinding((LinearLayout) rootView, imgDeleteGiftCard,
          imgValidGiftCard, txtGiftCardDisclaimer, txtGiftCardReview);
    }
    // id holds the value set before the failed lookup, and getResourceName converts it into the
    // full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
