/*
 * Binds the pharmacy_activity_refill_payment_method layout, whose RelativeLayout root holds an app
 * bar, a TabLayout, a ViewPager, a frame for an alert fragment and an included footer. bind
 * resolves the children by id, wraps the footer in its own
 * PharmacyRefillsPaymentMethodFooterBinding, and stores the root a second time under
 * pharmcyRefillPayment. Callers get an instance either through inflate or by passing an already
 * inflated root to bind.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;

/**
 * PharmacyActivityRefillPaymentMethodBinding binding class.
 */
public final class PharmacyActivityRefillPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout checkoutAlertFragment;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final PharmacyRefillsPaymentMethodFooterBinding pharmacyOrderSummaryFooter;

  /**
   * Same object that getRoot() returns; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout pharmcyRefillPayment;

  @NonNull
  public final TabLayout tabs;

  private PharmacyActivityRefillPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout checkoutAlertFragment,
      @NonNull ViewPager container,
      @NonNull PharmacyRefillsPaymentMethodFooterBinding pharmacyOrderSummaryFooter,
      @NonNull RelativeLayout pharmcyRefillPayment, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.checkoutAlertFragment = checkoutAlertFragment;
    this.container = container;
    this.pharmacyOrderSummaryFooter = pharmacyOrderSummaryFooter;
    this.pharmcyRefillPayment = pharmcyRefillPayment;
    this.tabs = tabs;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyActivityRefillPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PharmacyActivityRefillPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than parent, which bind needs;
    // parent only supplies layout params, and attaching is done by hand with a non-null parent.
    View root = inflater.inflate(R.layout.pharmacy_activity_refill_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyActivityRefillPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves id naming the first missing view for the
    // exception below.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = net.foodsco.mobile.R.id.checkout_alert_fragment;
      FrameLayout checkoutAlertFragment = rootView.findViewById(id);
      if (checkoutAlertFragment == null) {
        break missingId;
      }

      // This id comes from com.taltelin.design.R, while most of the others come from this module's
      // R; only a view carrying that exact id is matched.
      id = com.taltelin.design.R.id.container;
      ViewPager container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pharmacyOrderSummaryFooter;
      View pharmacyOrderSummaryFooter = rootView.findViewById(id);
      if (pharmacyOrderSummaryFooter == null) {
        break missingId;
      }
      // The footer's own children are bound by PharmacyRefillsPaymentMethodFooterBinding.bind. Any
      // exception it throws propagates before tabs is looked up, so a broken footer is reported
      // ahead of a missing tabs view.
      PharmacyRefillsPaymentMethodFooterBinding binding_pharmacyOrderSummaryFooter = PharmacyRefillsPaymentMethodFooterBinding.bind(pharmacyOrderSummaryFooter);

      // No lookup or null check is done here, so this field can never be the cause of the
      // missing-view exception. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout pharmcyRefillPayment = (RelativeLayout) rootView;

      id = net.foodsco.mobile.R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The root cast is repeated here, so rootView and pharmcyRefillPayment end up referring to
      // one view.
      return new PharmacyActivityRefillPaymentMethodBinding((RelativeLayout) rootView, appbar,
          checkoutAlertFragment, container, binding_pharmacyOrderSummaryFooter, pharmcyRefillPayment,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
