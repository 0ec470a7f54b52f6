/*
 * Declares the data-binding class for the fragment_product_details layout: a ViewDataBinding whose
 * public fields hold the layout's views and whose mModel carries the ProductDetailsViewModel that
 * the layout's expressions read. The class is abstract, and setModel is left to a concrete
 * subclass that fills the fields through the protected constructor. The static inflate and bind
 * overloads hand the work to the data-binding runtime, which creates the binding for this layout
 * id. Each overload without a component argument fetches DataBindingUtil.getDefaultComponent and
 * forwards to the deprecated overload that takes the component explicitly.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConfigurations;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConflictsContainer;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsTagsContainer;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsToggle;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsViewModel;
import com.dralenix.android.app.eretail.ui.util.ERetailAddButton;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public abstract class FragmentProductDetailsBinding extends ViewDataBinding {
  /**
   * A Barrier is a ConstraintLayout helper that sits at the edge of the views it references and
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrierPriceUom;

  @NonNull
  public final AppCompatButton btnAddExistingDetails;

  @NonNull
  public final ERetailAddButton btnAddProductDetails;

  /**
   * Epoxy's RecyclerView subclass, which is driven by an Epoxy controller or models rather than a
   * plain adapter.
   */
  @NonNull
  public final EpoxyRecyclerView carouselImagesPdp;

  /**
   * Each ComposeView hosts Jetpack Compose content inside this view hierarchy and shows nothing
   * until content is set on it.
   */
  @NonNull
  public final ComposeView composeProductConfigurations;

  @NonNull
  public final ComposeView composeProductQty;

  @NonNull
  public final ComposeView composeRelatedProducts;

  @NonNull
  public final FrameLayout containerImageZoom;

  @NonNull
  public final View dividerProductDetails;

  @NonNull
  public final View dividerProductDetailsPrevious;

  @NonNull
  public final View dividerProductDetailsSaveToList;

  /**
   * Flow is a ConstraintLayout virtual helper that arranges the views it references; those views
   * remain children of the ConstraintLayout, not of the Flow.
   */
  @NonNull
  public final Flow flowProductAisleDetails;

  @NonNull
  public final Flow flowTprs;

  @NonNull
  public final FrameLayout guideExistingBtn;

  @NonNull
  public final ImageView imgFavoriteDetails;

  /**
   * A PhotoView is an ImageView subclass from the PhotoView library with built-in pinch and
   * double-tap zoom.
   */
  @NonNull
  public final PhotoView imgZoomed;

  @NonNull
  public final AccountItemView itemSaveToList;

  @NonNull
  public final ProductDetailsTagsContainer layoutTagsContainer;

  @NonNull
  public final ConstraintLayout layoutTprContainer;

  @NonNull
  public final LinearLayout linearComplexContainer;

  @NonNull
  public final LinearLayout linearComplexContainerError;

  @NonNull
  public final ProductDetailsConflictsContainer linearConflictsProductDetails;

  @NonNull
  public final ProductDetailsConfigurations linearProductConfigurations;

  @NonNull
  public final ConstraintLayout linearPromoContainer;

  @NonNull
  public final LoadingAndMessageView loadingProductDetails;

  /**
   * Despite its name this field is a ComposeView, not a RecyclerView, so the coupons here are
   * Compose content.
   */
  @NonNull
  public final ComposeView recyclerCouponsProductDetails;

  @NonNull
  public final ConstraintLayout snackbarOrderUpdated;

  @NonNull
  public final ScrollView svProductDetails;

  @NonNull
  public final ProductDetailsToggle toggleProductDetails;

  @NonNull
  public final TextView txtAddExistingQuantityDetails;

  @NonNull
  public final TextView txtAddNoteDetails;

  @NonNull
  public final TextView txtAisleLocationProductDetails;

  @NonNull
  public final ERetailMoneyView txtAmountProductDetails;

  @NonNull
  public final TextView txtByWeightDisclaimerDetails;

  @NonNull
  public final TextView txtByWeightDisclaimerDetailsLargeFont;

  @NonNull
  public final AppCompatTextView txtDescriptionProductDetails;

  @NonNull
  public final LinearLayout txtOfferLimitContainer;

  @NonNull
  public final TextView txtOrderUpdatedAmountSnackbar;

  @NonNull
  public final TextView txtOrderUpdatedSnackbar;

  @NonNull
  public final TextView txtPackageSize;

  @NonNull
  public final TextView txtPackageSizeLargeFont;

  @NonNull
  public final TextView txtPrefixAisleLocationProductDetails;

  @NonNull
  public final TextView txtPricePerProductDetails;

  @NonNull
  public final TextView txtPricePerProductDetailsLargeFont;

  @NonNull
  public final TextView txtPromoProductDetails;

  @NonNull
  public final TextView txtTprDate;

  @NonNull
  public final View viewCouponDividerPdp;

  @NonNull
  public final View viewRelatedDividerPdp;

  @Bindable
  protected ProductDetailsViewModel mModel;

  /**
   * Protected so that a concrete subclass can supply every view; the three leading arguments go to
   * ViewDataBinding unchanged.
   */
  protected FragmentProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierPriceUom, AppCompatButton btnAddExistingDetails,
      ERetailAddButton btnAddProductDetails, EpoxyRecyclerView carouselImagesPdp,
      ComposeView composeProductConfigurations, ComposeView composeProductQty,
      ComposeView composeRelatedProducts, FrameLayout containerImageZoom,
      View dividerProductDetails, View dividerProductDetailsPrevious,
      View dividerProductDetailsSaveToList, Flow flowProductAisleDetails, Flow flowTprs,
      FrameLayout guideExistingBtn, ImageView imgFavoriteDetails, PhotoView imgZoomed,
      AccountItemView itemSaveToList, ProductDetailsTagsContainer layoutTagsContainer,
      ConstraintLayout layoutTprContainer, LinearLayout linearComplexContainer,
      LinearLayout linearComplexContainerError, ProductDetailsConflictsContainer linearConflictsProductDetails,
      ProductDetailsConfigurations linearProductConfigurations, ConstraintLayout linearPromoContainer,
      LoadingAndMessageView loadingProductDetails, ComposeView recyclerCouponsProductDetails,
      ConstraintLayout snackbarOrderUpdated, ScrollView svProductDetails,
      ProductDetailsToggle toggleProductDetails, TextView txtAddExistingQuantityDetails,
      TextView txtAddNoteDetails, TextView txtAisleLocationProductDetails,
      ERetailMoneyView txtAmountProductDetails, TextView txtByWeightDisclaimerDetails,
      TextView txtByWeightDisclaimerDetailsLargeFont,
      AppCompatTextView txtDescriptionProductDetails, LinearLayout txtOfferLimitContainer,
      TextView txtOrderUpdatedAmountSnackbar, TextView txtOrderUpdatedSnackbar,
      TextView txtPackageSize, TextView txtPackageSizeLargeFont,
      TextView txtPrefixAisleLocationProductDetails, TextView txtPricePerProductDetails,
      TextView txtPricePerProductDetailsLargeFont, TextView txtPromoProductDetails,
      TextView txtTprDate, View viewCouponDividerPdp, View viewRelatedDividerPdp) {
    // _localFieldCount tells ViewDataBinding how many observable values the layout's expressions
    // track, so it can size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierPriceUom = barrierPriceUom;
    this.btnAddExistingDetails = btnAddExistingDetails;
    this.btnAddProductDetails = btnAddProductDetails;
    this.carouselImagesPdp = carouselImagesPdp;
    this.composeProductConfigurations = composeProductConfigurations;
    this.composeProductQty = composeProductQty;
    this.composeRelatedProducts = composeRelatedProducts;
    this.containerImageZoom = containerImageZoom;
    this.dividerProductDetails = dividerProductDetails;
    this.dividerProductDetailsPrevious = dividerProductDetailsPrevious;
    this.dividerProductDetailsSaveToList = dividerProductDetailsSaveToList;
    this.flowProductAisleDetails = flowProductAisleDetails;
    this.flowTprs = flowTprs;
    this.guideExistingBtn = guideExistingBtn;
    this.imgFavoriteDetails = imgFavoriteDetails;
    this.imgZoomed = imgZoomed;
    this.itemSaveToList = itemSaveToList;
    this.layoutTagsContainer = layoutTagsContainer;
    this.layoutTprContainer = layoutTprContainer;
    this.linearComplexContainer = linearComplexContainer;
    this.linearComplexContainerError = linearComplexContainerError;
    this.linearConflictsProductDetails = linearConflictsProductDetails;
    this.linearProductConfigurations = linearProductConfigurations;
    this.linearPromoContainer = linearPromoContainer;
    this.loadingProductDetails = loadingProductDetails;
    this.recyclerCouponsProductDetails = recyclerCouponsProductDetails;
    this.snackbarOrderUpdated = snackbarOrderUpdated;
    this.svProductDetails = svProductDetails;
    this.toggleProductDetails = toggleProductDetails;
    this.txtAddExistingQuantityDetails = txtAddExistingQuantityDetails;
    this.txtAddNoteDetails = txtAddNoteDetails;
    this.txtAisleLocationProductDetails = txtAisleLocationProductDetails;
    this.txtAmountProductDetails = txtAmountProductDetails;
    this.txtByWeightDisclaimerDetails = txtByWeightDisclaimerDetails;
    this.txtByWeightDisclaimerDetailsLargeFont = txtByWeightDisclaimerDetailsLargeFont;
    this.txtDescriptionProductDetails = txtDescriptionProductDetails;
    this.txtOfferLimitContainer = txtOfferLimitContainer;
    this.txtOrderUpdatedAmountSnackbar = txtOrderUpdatedAmountSnackbar;
    this.txtOrderUpdatedSnackbar = txtOrderUpdatedSnackbar;
    this.txtPackageSize = txtPackageSize;
    this.txtPackageSizeLargeFont = txtPackageSizeLargeFont;
    this.txtPrefixAisleLocationProductDetails = txtPrefixAisleLocationProductDetails;
    this.txtPricePerProductDetails = txtPricePerProductDetails;
    this.txtPricePerProductDetailsLargeFont = txtPricePerProductDetailsLargeFont;
    this.txtPromoProductDetails = txtPromoProductDetails;
    this.txtTprDate = txtTprDate;
    this.viewCouponDividerPdp = viewCouponDividerPdp;
    this.viewRelatedDividerPdp = viewRelatedDividerPdp;
  }

  /**
   * Left abstract because the concrete subclass stores the model and schedules the rebinding; the
   * annotation allows null.
   */
  public abstract void setModel(@Nullable ProductDetailsViewModel model);

  @Nullable
  public ProductDetailsViewModel getModel() {
    // Returns the field as it stands, which is null until something assigns a model.
    return mModel;
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to the data-binding runtime, which does the attaching itself, unlike
    // the plain view bindings that call addView.
    return ViewDataBinding.<FragmentProductDetailsBinding>inflateInternal(inflater, R.layout.fragment_product_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the overload above with a null root and false, but with the component given by
    // the caller.
    return ViewDataBinding.<FragmentProductDetailsBinding>inflateInternal(inflater, R.layout.fragment_product_details, null, false, component);
  }

  public static FragmentProductDetailsBinding bind(@NonNull View view) {
    // Binds a view tree that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to create for this view; the cast is needed
    // because the runtime returns a general ViewDataBinding.
    return (FragmentProductDetailsBinding)bind(component, view, R.layout.fragment_product_details);
  }
}
