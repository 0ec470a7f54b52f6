/*
 * Looks up ten child views by ID under a LinearLayout root for the
 * view_review_location_time_payment layout and keeps them in public final fields. Among them are
 * two title TextViews, two LinearLayout containers, a divider and four ERetailStandardMenuItem
 * rows. Both inflate overloads inflate the layout unattached and pass its root to bind. bind
 * checks each ID in a fixed order and either builds a binding in which every field is non-null or
 * throws an exception naming the first missing ID. getRoot returns the root for adding to a
 * screen.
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
import com.dralenix.android.app.eretail.ui.util.ERetailStandardMenuItem;

public final class ViewReviewLocationTimePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkoutPaymentOverviewTitle;

  @NonNull
  public final TextView checkoutPickupDeliveryOverviewTitle;

  /**
   * Despite its name this field is a TextView, so bind requires the view under
   * container_ebt_disclaimer to be a TextView rather than a layout.
   */
  @NonNull
  public final TextView containerEbtDisclaimer;

  @NonNull
  public final LinearLayout containerLocationTime;

  @NonNull
  public final LinearLayout containerPayments;

  /**
   * Typed as plain View, so any view class under divider_location_time satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View dividerLocationTime;

  /**
   * These four rows share the app's ERetailStandardMenuItem type. Each lookup in bind assigns to
   * that type, so a view of another class under one of these IDs fails with a ClassCastException
   * instead of the missing-ID error.
   */
  @NonNull
  public final ERetailStandardMenuItem itemContactInfo;

  @NonNull
  public final ERetailStandardMenuItem itemLocation;

  @NonNull
  public final ERetailStandardMenuItem itemPaymentReview;

  @NonNull
  public final ERetailStandardMenuItem itemTime;

  /**
   * Private, so only bind can build an instance, once all ten lookups have passed their null
   * checks.
   */
  private ViewReviewLocationTimePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkoutPaymentOverviewTitle,
      @NonNull TextView checkoutPickupDeliveryOverviewTitle,
      @NonNull TextView containerEbtDisclaimer, @NonNull LinearLayout containerLocationTime,
      @NonNull LinearLayout containerPayments, @NonNull View dividerLocationTime,
      @NonNull ERetailStandardMenuItem itemContactInfo,
      @NonNull ERetailStandardMenuItem itemLocation,
      @NonNull ERetailStandardMenuItem itemPaymentReview, @NonNull ERetailStandardMenuItem itemTime) {
    this.rootView = rootView;
    this.checkoutPaymentOverviewTitle = checkoutPaymentOverviewTitle;
    this.checkoutPickupDeliveryOverviewTitle = checkoutPickupDeliveryOverviewTitle;
    this.containerEbtDisclaimer = containerEbtDisclaimer;
    this.containerLocationTime = containerLocationTime;
    this.containerPayments = containerPayments;
    this.dividerLocationTime = dividerLocationTime;
    this.itemContactInfo = itemContactInfo;
    this.itemLocation = itemLocation;
    this.itemPaymentReview = itemPaymentReview;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewLocationTimePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewLocationTimePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned view is this layout's root. parent only
    // supplies layout params here, and it must be non-null when attachToParent is true because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.view_review_location_time_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewLocationTimePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each block stores its ID in id before searching, so a break leaves id naming the lookup that
    // failed. Lookups run in the order the fields are declared.
    missingId: {
      id = R.id.checkout_payment_overview_title;
      TextView checkoutPaymentOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOverviewTitle == null) {
        break missingId;
      }

      id = R.id.checkout_pickup_delivery_overview_title;
      TextView checkoutPickupDeliveryOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPickupDeliveryOverviewTitle == null) {
        break missingId;
      }

      id = R.id.container_ebt_disclaimer;
      TextView containerEbtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (containerEbtDisclaimer == null) {
        break missingId;
      }

      id = R.id.container_location_time;
      LinearLayout containerLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (containerLocationTime == null) {
        break missingId;
      }

      id = R.id.container_payments;
      LinearLayout containerPayments = ViewBindings.findChildViewById(rootView, id);
      if (containerPayments == null) {
        break missingId;
      }

      id = R.id.divider_location_time;
      View dividerLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocationTime == null) {
        break missingId;
      }

      id = R.id.item_contact_info;
      ERetailStandardMenuItem itemContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemContactInfo == null) {
        break missingId;
      }

      id = R.id.item_location;
      ERetailStandardMenuItem itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_payment_review;
      ERetailStandardMenuItem itemPaymentReview = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentReview == null) {
        break missingId;
      }

      id = R.id.item_time;
      ERetailStandardMenuItem itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the bound view itself to be a
      // LinearLayout.
      return new ViewReviewLocationTimePaymentBinding((LinearLayout) rootView,
          checkoutPaymentOverviewTitle, checkoutPickupDeliveryOverviewTitle, containerEbtDisclaimer,
          containerLocationTime, containerPayments, dividerLocationTime, itemContactInfo,
          itemLocation, itemPaymentReview, itemTime);
    }
    // Example: if item_location is absent while the first six lookups succeed, id still holds
    // R.id.item_location, and the thrown message ends with its full resource name,
    // id/item_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
