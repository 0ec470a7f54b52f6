/*
 * Binds the ph_checkout_step_3 card layout, whose CardView root holds a step count, a step title,
 * an estimated total and a RecyclerView. It can be inflated on its own, or built by passing an
 * included card's root to bind, as PhCheckoutReviewOrderBinding does. bind checks each child in
 * turn and throws a NullPointerException naming the first one absent.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

public final class PhCheckoutStep3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView estimatedTotalText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stepCountText;

  @NonNull
  public final TextView stepTitleText;

  private PhCheckoutStep3Binding(@NonNull CardView rootView, @NonNull TextView estimatedTotalText,
      @NonNull RecyclerView recyclerView, @NonNull TextView stepCountText,
      @NonNull TextView stepTitleText) {
    this.rootView = rootView;
    this.estimatedTotalText = estimatedTotalText;
    this.recyclerView = recyclerView;
    this.stepCountText = stepCountText;
    this.stepTitleText = stepTitleText;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhCheckoutStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhCheckoutStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this card, not parent; attaching is done by hand next and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ph_checkout_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhCheckoutStep3Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the message names exactly the view
    // that failed. For example, a missing step_count_text stops the search there, and
    // step_title_text is never checked.
    missingId: {
      id = R.id.estimated_total_text;
      TextView estimatedTotalText = rootView.findViewById(id);
      if (estimatedTotalText == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.step_count_text;
      TextView stepCountText = rootView.findViewById(id);
      if (stepCountText == null) {
        break missingId;
      }

      id = R.id.step_title_text;
      TextView stepTitleText = rootView.findViewById(id);
      if (stepTitleText == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; when PhCheckoutReviewOrderBinding passes the
      // view found under step_3_card, that view must be a CardView too, or ClassCastException is
      // thrown.
      return new PhCheckoutStep3Binding((CardView) rootView, estimatedTotalText, recyclerView,
          stepCountText, stepTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
