/*
 * Wraps a LinearLayout holding a learn-more text view and a nutrition rating view, and exposes
 * both as non-null fields once bind has found them. Both inflate overloads end in bind, so a
 * freshly inflated tree and a tree the caller already has are checked the same way. bind either
 * returns a complete binding or throws naming the first view it could not find.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>product_detail_nutrition_ratings.xml</code>: its root and the views the code reads, by id.
 */
public final class ProductDetailNutritionRatingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learnMoreTv;

  /**
   * Held as plain View, so the rating can be any widget type without failing a cast in bind.
   */
  @NonNull
  public final View pdpNutritionRating;

  /**
   * Private, so the only route to an instance is bind with both views found.
   */
  private ProductDetailNutritionRatingsBinding(@NonNull LinearLayout rootView, @NonNull TextView learnMoreTv, @NonNull View pdpNutritionRating) {
    this.rootView = rootView;
    this.learnMoreTv = learnMoreTv;
    this.pdpNutritionRating = pdpNutritionRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailNutritionRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailNutritionRatingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the new root; with attach true the inflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.product_detail_nutrition_ratings, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailNutritionRatingsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // learn_more_tv is checked before pdp_nutrition_rating, so if both are missing the error names
    // learn_more_tv.
    missingId: {
      id = R.id.learn_more_tv;
      TextView learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.pdp_nutrition_rating;
      View pdpNutritionRating = ViewBindings.findChildViewById(rootView, id);
      if (pdpNutritionRating == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups have succeeded.
      return new ProductDetailNutritionRatingsBinding((LinearLayout) rootView, learnMoreTv, pdpNutritionRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
