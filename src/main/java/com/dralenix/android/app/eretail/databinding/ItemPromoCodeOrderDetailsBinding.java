/*
 * Binds the three required children of the item_promo_code_order_details layout, which has a
 * LinearLayout root, to typed public fields. Both inflate overloads inflate the layout and pass
 * its root to bind. A caller that already holds an inflated view can call bind directly. bind
 * looks up each child by id in a fixed order and builds the instance only when all three are
 * found; otherwise it throws a NullPointerException naming the resource of the first missing one.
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

public final class ItemPromoCodeOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgValidPromo;

  @NonNull
  public final TextView txtPromoCodeReview;

  @NonNull
  public final TextView txtPromoDisclaimer;

  private ItemPromoCodeOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgValidPromo, @NonNull TextView txtPromoCodeReview,
      @NonNull TextView txtPromoDisclaimer) {
    this.rootView = rootView;
    this.imgValidPromo = imgValidPromo;
    this.txtPromoCodeReview = txtPromoCodeReview;
    this.txtPromoDisclaimer = txtPromoDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoCodeOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so the layout_
    // attributes on the root element have no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoCodeOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and attaching is done
    // by hand below; parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_promo_code_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoCodeOrderDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_valid_promo;
      ImageView imgValidPromo = ViewBindings.findChildViewById(rootView, id);
      if (imgValidPromo == null) {
        break missingId;
      }

      id = R.id.txt_promo_code_review;
      TextView txtPromoCodeReview = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCodeReview == null) {
        break missingId;
      }

      id = R.id.txt_promo_disclaimer;
      TextView txtPromoDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoDisclaimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind expects the
      // root of this layout, not an arbitrary container.
      return new ItemPromoCodeOrderDetailsBinding((LinearLayout) rootView, imgValidPromo,
          txtPromoCodeReview, txtPromoDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
