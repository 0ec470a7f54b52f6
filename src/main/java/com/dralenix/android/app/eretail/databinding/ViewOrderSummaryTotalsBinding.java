/*
 * Binds the views of the R.layout.view_order_summary_totals layout to typed final fields, so
 * callers can reach them without their own lookups. Callers either inflate the layout through one
 * of the inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every child by resource id, stops at the first one that is absent, and otherwise hands
 * all of them to the private constructor. The object only holds references set once at
 * construction, so it has no mutable state to keep in step.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

/**
 * Instances can only come from bind, because the constructor is private, so a caller holding a
 * binding knows every field was found in the layout.
 */
public final class ViewOrderSummaryTotalsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind casts the given root to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.container_benefit; if the view with that id is not a RelativeLayout, the
   * assignment in bind fails with a ClassCastException instead of returning null.
   */
  @NonNull
  public final RelativeLayout containerBenefit;

  /**
   * Looked up under R.id.container_order_totals and typed as ConstraintLayout, with the same type
   * rule as the other container fields.
   */
  @NonNull
  public final ConstraintLayout containerOrderTotals;

  /**
   * Typed only as View, so any kind of view may carry R.id.divider_estimated_total without
   * breaking bind.
   */
  @NonNull
  public final View dividerEstimatedTotal;

  /**
   * Looked up under R.id.ll_final_total; it must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llFinalTotal;

  /**
   * This and each TextView field below hold the view whose id is the field name in snake case, for
   * example txtBenefitTitle from R.id.txt_benefit_title; bind never stores one that was not found.
   */
  @NonNull
  public final TextView txtBenefitTitle;

  @NonNull
  public final TextView txtCouponsReview;

  @NonNull
  public final TextView txtCouponsTitle;

  @NonNull
  public final TextView txtCreditsReview;

  @NonNull
  public final TextView txtCreditsTitle;

  @NonNull
  public final TextView txtDeliveryFeeBaseTitle;

  @NonNull
  public final TextView txtDeliveryFeeBenefit;

  @NonNull
  public final TextView txtDeliveryFeeBenefitTitle;

  @NonNull
  public final TextView txtDeliveryFeeReview;

  @NonNull
  public final TextView txtEstimatedTotal;

  @NonNull
  public final TextView txtEstimatedTotalTitle;

  @NonNull
  public final TextView txtFeeReview;

  @NonNull
  public final TextView txtFinalTotalReview;

  @NonNull
  public final TextView txtFinalTotalTitle;

  @NonNull
  public final TextView txtServiceFeeBaseTitle;

  @NonNull
  public final TextView txtServiceFeeBenefit;

  @NonNull
  public final TextView txtServiceFeeBenefitTitle;

  @NonNull
  public final TextView txtServiceGratuityReview;

  @NonNull
  public final TextView txtServiceGratuityTitle;

  @NonNull
  public final TextView txtSubscriberFeeReview;

  @NonNull
  public final TextView txtSubscriberFeeTitle;

  @NonNull
  public final TextView txtSubtotalReview;

  @NonNull
  public final TextView txtSubtotalTitle;

  @NonNull
  public final TextView txtTaxReview;

  @NonNull
  public final TextView txtTaxTitle;

  /**
   * The last id bind checks, so its absence is reported only when every earlier lookup succeeded.
   */
  @NonNull
  public final TextView txtTitleOrderSummary;

  /**
   * Only bind calls this. Most parameters share the type TextView, so the argument order in bind
   * must match this list exactly: swapping two of them would still compile but bind each field to
   * the wrong view.
   */
  private ViewOrderSummaryTotalsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerBenefit, @NonNull ConstraintLayout containerOrderTotals,
      @NonNull View dividerEstimatedTotal, @NonNull LinearLayout llFinalTotal,
      @NonNull TextView txtBenefitTitle, @NonNull TextView txtCouponsReview,
      @NonNull TextView txtCouponsTitle, @NonNull TextView txtCreditsReview,
      @NonNull TextView txtCreditsTitle, @NonNull TextView txtDeliveryFeeBaseTitle,
      @NonNull TextView txtDeliveryFeeBenefit, @NonNull TextView txtDeliveryFeeBenefitTitle,
      @NonNull TextView txtDeliveryFeeReview, @NonNull TextView txtEstimatedTotal,
      @NonNull TextView txtEstimatedTotalTitle, @NonNull TextView txtFeeReview,
      @NonNull TextView txtFinalTotalReview, @NonNull TextView txtFinalTotalTitle,
      @NonNull TextView txtServiceFeeBaseTitle, @NonNull TextView txtServiceFeeBenefit,
      @NonNull TextView txtServiceFeeBenefitTitle, @NonNull TextView txtServiceGratuityReview,
      @NonNull TextView txtServiceGratuityTitle, @NonNull TextView txtSubscriberFeeReview,
      @NonNull TextView txtSubscriberFeeTitle, @NonNull TextView txtSubtotalReview,
      @NonNull TextView txtSubtotalTitle, @NonNull TextView txtTaxReview,
      @NonNull TextView txtTaxTitle, @NonNull TextView txtTitleOrderSummary) {
    this.rootView = rootView;
    this.containerBenefit = containerBenefit;
    this.containerOrderTotals = containerOrderTotals;
    this.dividerEstimatedTotal = dividerEstimatedTotal;
    this.llFinalTotal = llFinalTotal;
    this.txtBenefitTitle = txtBenefitTitle;
    this.txtCouponsReview = txtCouponsReview;
    this.txtCouponsTitle = txtCouponsTitle;
    this.txtCreditsReview = txtCreditsReview;
    this.txtCreditsTitle = txtCreditsTitle;
    this.txtDeliveryFeeBaseTitle = txtDeliveryFeeBaseTitle;
    this.txtDeliveryFeeBenefit = txtDeliveryFeeBenefit;
    this.txtDeliveryFeeBenefitTitle = txtDeliveryFeeBenefitTitle;
    this.txtDeliveryFeeReview = txtDeliveryFeeReview;
    this.txtEstimatedTotal = txtEstimatedTotal;
    this.txtEstimatedTotalTitle = txtEstimatedTotalTitle;
    this.txtFeeReview = txtFeeReview;
    this.txtFinalTotalReview = txtFinalTotalReview;
    this.txtFinalTotalTitle = txtFinalTotalTitle;
    this.txtServiceFeeBaseTitle = txtServiceFeeBaseTitle;
    this.txtServiceFeeBenefit = txtServiceFeeBenefit;
    this.txtServiceFeeBenefitTitle = txtServiceFeeBenefitTitle;
    this.txtServiceGratuityReview = txtServiceGratuityReview;
    this.txtServiceGratuityTitle = txtServiceGratuityTitle;
    this.txtSubscriberFeeReview = txtSubscriberFeeReview;
    this.txtSubscriberFeeTitle = txtSubscriberFeeTitle;
    this.txtSubtotalReview = txtSubtotalReview;
    this.txtSubtotalTitle = txtSubtotalTitle;
    this.txtTaxReview = txtTaxReview;
    this.txtTaxTitle = txtTaxTitle;
    this.txtTitleOrderSummary = txtTitleOrderSummary;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowing the View return type of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ViewOrderSummaryTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced by addView;
   * with false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static ViewOrderSummaryTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the layout's own root
    // rather than parent, which is what bind needs; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.view_order_summary_totals, parent, false);
    // Attaching here, after inflation, preserves that root; had the inflater attached it, the
    // returned view would be parent and bind would cast and search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the root of this layout; any view already in the tree can be passed,
   * such as one from setContentView or an include.
   */
  @NonNull
  public static ViewOrderSummaryTotalsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error path can name the
    // exact view that was missing.
    int id;
    // A break leaves this labeled block and skips the constructor call, going straight to the
    // exception; running to the end returns normally.
    missingId: {
      id = R.id.container_benefit;
      RelativeLayout containerBenefit = ViewBindings.findChildViewById(rootView, id);
      if (containerBenefit == null) {
        break missingId;
      }

      id = R.id.container_order_totals;
      ConstraintLayout containerOrderTotals = ViewBindings.findChildViewById(rootView, id);
      if (containerOrderTotals == null) {
        break missingId;
      }

      id = R.id.divider_estimated_total;
      View dividerEstimatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.ll_final_total;
      LinearLayout llFinalTotal = ViewBindings.findChildViewById(rootView, id);
      if (llFinalTotal == null) {
        break missingId;
      }

      id = R.id.txt_benefit_title;
      TextView txtBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBenefitTitle == null) {
        break missingId;
      }

      id = R.id.txt_coupons_review;
      TextView txtCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponsReview == null) {
        break missingId;
      }

      id = R.id.txt_coupons_title;
      TextView txtCouponsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponsTitle == null) {
        break missingId;
      }

      id = R.id.txt_credits_review;
      TextView txtCreditsReview = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditsReview == null) {
        break missingId;
      }

      id = R.id.txt_credits_title;
      TextView txtCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditsTitle == null) {
        break missingId;
      }

      id = R.id.txt_delivery_fee_base_title;
      TextView txtDeliveryFeeBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryFeeBaseTitle == null) {
        break missingId;
      }

      id = R.id.txt_delivery_fee_benefit;
      TextView txtDeliveryFeeBenefit = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryFeeBenefit == null) {
        break missingId;
      }

      id = R.id.txt_delivery_fee_benefit_title;
      TextView txtDeliveryFeeBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryFeeBenefitTitle == null) {
        break missingId;
      }

      id = R.id.txt_delivery_fee_review;
      TextView txtDeliveryFeeReview = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryFeeReview == null) {
        break missingId;
      }

      id = R.id.txt_estimated_total;
      TextView txtEstimatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.txt_estimated_total_title;
      TextView txtEstimatedTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedTotalTitle == null) {
        break missingId;
      }

      id = R.id.txt_fee_review;
      TextView txtFeeReview = ViewBindings.findChildViewById(rootView, id);
      if (txtFeeReview == null) {
        break missingId;
      }

      id = R.id.txt_final_total_review;
      TextView txtFinalTotalReview = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalTotalReview == null) {
        break missingId;
      }

      id = R.id.txt_final_total_title;
      TextView txtFinalTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalTotalTitle == null) {
        break missingId;
      }

      id = R.id.txt_service_fee_base_title;
      TextView txtServiceFeeBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceFeeBaseTitle == null) {
        break missingId;
      }

      id = R.id.txt_service_fee_benefit;
      TextView txtServiceFeeBenefit = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceFeeBenefit == null) {
        break missingId;
      }

      id = R.id.txt_service_fee_benefit_title;
      TextView txtServiceFeeBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceFeeBenefitTitle == null) {
        break missingId;
      }

      id = R.id.txt_service_gratuity_review;
      TextView txtServiceGratuityReview = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceGratuityReview == null) {
        break missingId;
      }

      id = R.id.txt_service_gratuity_title;
      TextView txtServiceGratuityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceGratuityTitle == null) {
        break missingId;
      }

      id = R.id.txt_subscriber_fee_review;
      TextView txtSubscriberFeeReview = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriberFeeReview == null) {
        break missingId;
      }

      id = R.id.txt_subscriber_fee_title;
      TextView txtSubscriberFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriberFeeTitle == null) {
        break missingId;
      }

      id = R.id.txt_subtotal_review;
      TextView txtSubtotalReview = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotalReview == null) {
        break missingId;
      }

      id = R.id.txt_subtotal_title;
      TextView txtSubtotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotalTitle == null) {
        break missingId;
      }

      id = R.id.txt_tax_review;
      TextView txtTaxReview = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReview == null) {
        break missingId;
      }

      id = R.id.txt_tax_title;
      TextView txtTaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_order_summary;
      TextView txtTitleOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOrderSummary == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewOrderSummaryTotalsBinding((LinearLayout) rootView, containerBenefit,
          containerOrderTotals, dividerEstimatedTotal, llFinalTotal, txtBenefitTitle,
          txtCouponsReview, txtCouponsTitle, txtCreditsReview, txtCreditsTitle,
          txtDeliveryFeeBaseTitle, txtDeliveryFeeBenefit, txtDeliveryFeeBenefitTitle,
          txtDeliveryFeeReview, txtEstimatedTotal, txtEstimatedTotalTitle, txtFeeReview,
          txtFinalTotalReview, txtFinalTotalTitle, txtServiceFeeBaseTitle, txtServiceFeeBenefit,
          txtServiceFeeBenefitTitle, txtServiceGratuityReview, txtServiceGratuityTitle,
          txtSubscriberFeeReview, txtSubscriberFeeTitle, txtSubtotalReview, txtSubtotalTitle,
          txtTaxReview, txtTaxTitle, txtTitleOrderSummary);
    }
    // getResourceName returns the full package:type/entry name, so a missing txt_tax_title view
    // yields a message ending in id/txt_tax_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name, instead of returning a binding whose field
    // would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
