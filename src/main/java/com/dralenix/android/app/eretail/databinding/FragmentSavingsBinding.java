/*
 * Holds typed references to the views of the fragment_savings layout, whose root is a
 * RelativeLayout. Callers get an instance from either inflate overload, which inflates the layout
 * and hands the root to bind, or by calling bind on a view already inflated from that layout. bind
 * looks up eight child ids in a fixed order and builds the binding only when every one resolves,
 * so each public field is non-null once an instance exists. If any id is absent, bind throws a
 * NullPointerException naming that id instead of returning.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSavingsBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerWeeklyAd;

  @NonNull
  public final AppCompatImageView imgAccount;

  @NonNull
  public final LoadingAndMessageView loadingSavings;

  @NonNull
  public final NestedScrollView nsvSavings;

  @NonNull
  public final EpoxyRecyclerView recyclerCoupons;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  @NonNull
  public final Toolbar toolbarSavings;

  @NonNull
  public final AccountItemView weeklyAd;

  /**
   * Private, so the only way in is bind after all eight lookups succeed; it stores each argument
   * as given.
   */
  private FragmentSavingsBinding(@NonNull RelativeLayout rootView, @NonNull View dividerWeeklyAd,
      @NonNull AppCompatImageView imgAccount, @NonNull LoadingAndMessageView loadingSavings,
      @NonNull NestedScrollView nsvSavings, @NonNull EpoxyRecyclerView recyclerCoupons,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull Toolbar toolbarSavings,
      @NonNull AccountItemView weeklyAd) {
    this.rootView = rootView;
    this.dividerWeeklyAd = dividerWeeklyAd;
    this.imgAccount = imgAccount;
    this.loadingSavings = loadingSavings;
    this.nsvSavings = nsvSavings;
    this.recyclerCoupons = recyclerCoupons;
    this.recyclerProducts = recyclerProducts;
    this.toolbarSavings = toolbarSavings;
    this.weeklyAd = weeklyAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without any parent's layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the call returns the layout root itself, which
    // is what bind needs; attaching happens separately. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_savings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavingsBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider_weekly_ad;
      // Each step sets id before its lookup, so a break leaves id holding the id that failed. For
      // example, a layout without img_account leaves id as R.id.img_account, and the remaining six
      // lookups never run.
      View dividerWeeklyAd = ViewBindings.findChildViewById(rootView, id);
      if (dividerWeeklyAd == null) {
        break missingId;
      }

      id = R.id.img_account;
      AppCompatImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgAccount == null) {
        break missingId;
      }

      id = R.id.loading_savings;
      LoadingAndMessageView loadingSavings = ViewBindings.findChildViewById(rootView, id);
      if (loadingSavings == null) {
        break missingId;
      }

      id = R.id.nsv_savings;
      NestedScrollView nsvSavings = ViewBindings.findChildViewById(rootView, id);
      if (nsvSavings == null) {
        break missingId;
      }

      id = R.id.recycler_coupons;
      EpoxyRecyclerView recyclerCoupons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCoupons == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.toolbar_savings;
      Toolbar toolbarSavings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSavings == null) {
        break missingId;
      }

      id = R.id.weekly_ad;
      AccountItemView weeklyAd = ViewBindings.findChildViewById(rootView, id);
      if (weeklyAd == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new FragmentSavingsBinding((RelativeLayout) rootView, dividerWeeklyAd, imgAccount,
          loadingSavings, nsvSavings, recyclerCoupons, recyclerProducts, toolbarSavings, weeklyAd);
    }
    // getResourceName turns the int id into a full name of the form "<package>:id/weekly_ad" for a
    // readable message; Resources throws its own exception if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
