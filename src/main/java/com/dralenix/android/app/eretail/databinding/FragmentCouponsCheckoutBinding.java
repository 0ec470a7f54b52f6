/*
 * Binds the five child views of the coupons checkout layout to typed fields. Both inflate
 * overloads lead to bind. bind finds each child in a fixed order and either constructs the binding
 * or throws an exception naming the first id it did not find. No state exists beyond the final
 * references set in the private constructor.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentCouponsCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GeneralToggleView containerToggle;

  @NonNull
  public final LoadingAndMessageView loadingCheckoutCoupons;

  /**
   * recyclerClipped and recyclerUnclipped share a type, so the compiler cannot catch them being
   * swapped at a call site; only their ids tell them apart.
   */
  @NonNull
  public final RecyclerView recyclerClipped;

  @NonNull
  public final RecyclerView recyclerUnclipped;

  @NonNull
  public final Toolbar toolbarCheckoutCoupons;

  /**
   * Only bind calls this, so all five views are non-null in every instance.
   */
  private FragmentCouponsCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GeneralToggleView containerToggle,
      @NonNull LoadingAndMessageView loadingCheckoutCoupons, @NonNull RecyclerView recyclerClipped,
      @NonNull RecyclerView recyclerUnclipped, @NonNull Toolbar toolbarCheckoutCoupons) {
    this.rootView = rootView;
    this.containerToggle = containerToggle;
    this.loadingCheckoutCoupons = loadingCheckoutCoupons;
    this.recyclerClipped = recyclerClipped;
    this.recyclerUnclipped = recyclerUnclipped;
    this.toolbarCheckoutCoupons = toolbarCheckoutCoupons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponsCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the view is added to the parent only in the step below. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_coupons_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsCheckoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first null result in this order decides which id the exception names. Later children
      // are not checked once one is absent.
      id = R.id.container_toggle;
      GeneralToggleView containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.loading_checkout_coupons;
      LoadingAndMessageView loadingCheckoutCoupons = ViewBindings.findChildViewById(rootView, id);
      if (loadingCheckoutCoupons == null) {
        break missingId;
      }

      id = R.id.recycler_clipped;
      RecyclerView recyclerClipped = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClipped == null) {
        break missingId;
      }

      id = R.id.recycler_unclipped;
      RecyclerView recyclerUnclipped = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUnclipped == null) {
        break missingId;
      }

      id = R.id.toolbar_checkout_coupons;
      Toolbar toolbarCheckoutCoupons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCheckoutCoupons == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another type throws
      // ClassCastException here.
      return new FragmentCouponsCheckoutBinding((ConstraintLayout) rootView, containerToggle,
          loadingCheckoutCoupons, recyclerClipped, recyclerUnclipped, toolbarCheckoutCoupons);
    }
    // id is the value assigned just before the failing lookup. getResourceName renders it as
    // package:type/entry, for example ...:id/recycler_unclipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
