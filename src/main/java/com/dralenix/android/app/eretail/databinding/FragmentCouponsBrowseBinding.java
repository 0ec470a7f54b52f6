/*
 * Gives typed access to the fourteen child views of the coupons browse layout, so callers can use
 * them without their own findViewById lookups. Both inflate overloads end in bind. bind looks up
 * each child in a fixed order and either builds an instance holding all of them or throws an
 * exception naming the first id it could not find. An instance holds nothing but these final
 * references, which the private constructor sets once.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.ERetailSearchBox;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentCouponsBrowseBinding implements ViewBinding {
  /**
   * The layout's root. It is only exposed through getRoot, and bind casts it to ConstraintLayout
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ERetailSearchBox couponSearch;

  @NonNull
  public final TextView couponTxtFilter;

  @NonNull
  public final TextView couponTxtSort;

  @NonNull
  public final ERetailEmptyListView emptyListCoupons;

  @NonNull
  public final LoadingAndMessageView loadingCoupons;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final RecyclerView recyclerCategories;

  /**
   * Typed as Epoxy's RecyclerView subclass, so Epoxy-specific calls are available here but not on
   * recyclerCategories, which is a plain RecyclerView.
   */
  @NonNull
  public final EpoxyRecyclerView recyclerCoupons;

  @NonNull
  public final View searchOverlay;

  @NonNull
  public final View shadeSearch;

  @NonNull
  public final Toolbar toolbarCoupons;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtListHeading;

  /**
   * Private, so bind is the only way to create an instance, and every instance it returns has all
   * fourteen references non-null.
   */
  private FragmentCouponsBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ERetailSearchBox couponSearch, @NonNull TextView couponTxtFilter,
      @NonNull TextView couponTxtSort, @NonNull ERetailEmptyListView emptyListCoupons,
      @NonNull LoadingAndMessageView loadingCoupons, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTitle, @NonNull RecyclerView recyclerCategories,
      @NonNull EpoxyRecyclerView recyclerCoupons, @NonNull View searchOverlay,
      @NonNull View shadeSearch, @NonNull Toolbar toolbarCoupons, @NonNull TextView toolbarTitle,
      @NonNull TextView txtListHeading) {
    this.rootView = rootView;
    this.couponSearch = couponSearch;
    this.couponTxtFilter = couponTxtFilter;
    this.couponTxtSort = couponTxtSort;
    this.emptyListCoupons = emptyListCoupons;
    this.loadingCoupons = loadingCoupons;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
    this.recyclerCategories = recyclerCategories;
    this.recyclerCoupons = recyclerCoupons;
    this.searchOverlay = searchOverlay;
    this.shadeSearch = shadeSearch;
    this.toolbarCoupons = toolbarCoupons;
    this.toolbarTitle = toolbarTitle;
    this.txtListHeading = txtListHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCouponsBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params that
    // suit the parent without adding the view to it. Adding is done below, so bind always receives
    // the inflated root itself. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_coupons_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsBrowseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: if both coupon_txt_filter and progress_bar are absent, the
      // loop breaks at coupon_txt_filter, and only that id is reported.
      id = R.id.coupon_search;
      ERetailSearchBox couponSearch = ViewBindings.findChildViewById(rootView, id);
      if (couponSearch == null) {
        break missingId;
      }

      id = R.id.coupon_txt_filter;
      TextView couponTxtFilter = ViewBindings.findChildViewById(rootView, id);
      if (couponTxtFilter == null) {
        break missingId;
      }

      id = R.id.coupon_txt_sort;
      TextView couponTxtSort = ViewBindings.findChildViewById(rootView, id);
      if (couponTxtSort == null) {
        break missingId;
      }

      id = R.id.empty_list_coupons;
      ERetailEmptyListView emptyListCoupons = ViewBindings.findChildViewById(rootView, id);
      if (emptyListCoupons == null) {
        break missingId;
      }

      id = R.id.loading_coupons;
      LoadingAndMessageView loadingCoupons = ViewBindings.findChildViewById(rootView, id);
      if (loadingCoupons == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.recycler_categories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recycler_coupons;
      EpoxyRecyclerView recyclerCoupons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCoupons == null) {
        break missingId;
      }

      id = R.id.search_overlay;
      View searchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }

      id = R.id.shade_search;
      View shadeSearch = ViewBindings.findChildViewById(rootView, id);
      if (shadeSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_coupons;
      Toolbar toolbarCoupons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCoupons == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_list_heading;
      TextView txtListHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtListHeading == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, not with the missing-view message.
      return new FragmentCouponsBrowseBinding((ConstraintLayout) rootView, couponSearch,
          couponTxtFilter, couponTxtSort, emptyListCoupons, loadingCoupons, progressBar,
          progressTitle, recyclerCategories, recyclerCoupons, searchOverlay, shadeSearch,
          toolbarCoupons, toolbarTitle, txtListHeading);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, so the message carries a readable
    // name such as ...:id/coupon_txt_filter instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
