/*
 * Gives typed access to the views of the item_product_carousel layout, whose root must be a
 * ConstraintLayout. The inflate overloads create the layout, add it to a parent only when asked,
 * and pass the root to bind. bind finds six child views by id in a fixed order and reuses the root
 * as containerItemProductCarousel. It throws a NullPointerException naming the first id it cannot
 * find, so no instance exists with a missing view.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemProductCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottomBubbles;

  @NonNull
  public final View biasView;

  /**
   * Holds the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout containerItemProductCarousel;

  @NonNull
  public final View imgCountCircle;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView txtProductQuantity;

  @NonNull
  public final TextView txtProductQuantityEllipse;

  private ItemProductCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottomBubbles, @NonNull View biasView,
      @NonNull ConstraintLayout containerItemProductCarousel, @NonNull View imgCountCircle,
      @NonNull ImageView imgItem, @NonNull TextView txtProductQuantity,
      @NonNull TextView txtProductQuantityEllipse) {
    this.rootView = rootView;
    this.barrierBottomBubbles = barrierBottomBubbles;
    this.biasView = biasView;
    this.containerItemProductCarousel = containerItemProductCarousel;
    this.imgCountCircle = imgCountCircle;
    this.imgItem = imgItem;
    this.txtProductQuantity = txtProductQuantity;
    this.txtProductQuantityEllipse = txtProductQuantityEllipse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; the parent is used
    // only to build its layout params.
    View root = inflater.inflate(R.layout.item_product_carousel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCarouselBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: with both the barrier and img_item
      // missing, the message names barrier_bottom_bubbles.
      Barrier barrierBottomBubbles = ViewBindings.findChildViewById(rootView, R.id.barrier_bottom_bubbles);
      if (barrierBottomBubbles == null) {
        id = R.id.barrier_bottom_bubbles;
        break missingId;
      }

      View biasView = ViewBindings.findChildViewById(rootView, R.id.bias_view);
      if (biasView == null) {
        id = R.id.bias_view;
        break missingId;
      }

      // Cannot break out, since no lookup is involved; a root that is not a ConstraintLayout
      // throws ClassCastException instead.
      ConstraintLayout containerItemProductCarousel = (ConstraintLayout) rootView;

      View imgCountCircle = ViewBindings.findChildViewById(rootView, R.id.img_count_circle);
      if (imgCountCircle == null) {
        id = R.id.img_count_circle;
        break missingId;
      }

      ImageView imgItem = ViewBindings.findChildViewById(rootView, R.id.img_item);
      if (imgItem == null) {
        id = R.id.img_item;
        break missingId;
      }

      TextView txtProductQuantity = ViewBindings.findChildViewById(rootView, R.id.txt_product_quantity);
      if (txtProductQuantity == null) {
        id = R.id.txt_product_quantity;
        break missingId;
      }

      TextView txtProductQuantityEllipse = ViewBindings.findChildViewById(rootView, R.id.txt_product_quantity_ellipse);
      if (txtProductQuantityEllipse == null) {
        id = R.id.txt_product_quantity_ellipse;
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as the
      // containerItemProductCarousel field.
      return new ItemProductCarouselBinding((ConstraintLayout) rootView, barrierBottomBubbles,
          biasView, containerItemProductCarousel, imgCountCircle, imgItem, txtProductQuantity,
          txtProductQuantityEllipse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
