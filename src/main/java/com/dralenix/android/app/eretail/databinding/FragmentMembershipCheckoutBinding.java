/*
 * Gives a screen typed, final references to every required child view of the
 * fragment_membership_checkout layout, so callers reach them without repeated lookups. inflate
 * turns the layout resource into a view tree, optionally adds it to a parent, and passes the root
 * to bind. bind finds all 26 child views by id in a fixed order. It then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. Because bind
 * checks each view before construction, no field of a built binding is null, and each binding
 * stays tied to the one view tree it was built from.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.subscriptions.landing.MembershipLandingItemView;
import com.dralenix.android.app.eretail.ui.checkout.CheckoutCustomCodeEntry;
import com.dralenix.android.app.eretail.ui.checkout.OrderSummaryTotalView;
import com.dralenix.android.app.eretail.ui.util.ERetailStandardMenuItem;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentMembershipCheckoutBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, as ViewBinding requires, while the child
   * views below are public final fields that callers read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPlaceOrderReview;

  @NonNull
  public final TextView checkoutPaymentOverviewTitle;

  @NonNull
  public final CheckoutCustomCodeEntry codeEntryGiftCards;

  @NonNull
  public final CheckoutCustomCodeEntry codeEntryPromoCodes;

  @NonNull
  public final RelativeLayout containerCouponsReview;

  @NonNull
  public final RelativeLayout containerCouponsReviewContent;

  @NonNull
  public final LinearLayout containerPayments;

  @NonNull
  public final CoordinatorLayout coordinatorCheckout;

  @NonNull
  public final View dividerCouponsReview;

  @NonNull
  public final ImageView imgPromotionError;

  @NonNull
  public final TextView itemCouponsCompleteSubtitle;

  @NonNull
  public final TextView itemCouponsCompleteTitle;

  @NonNull
  public final TextView itemCouponsInProgressSubtitle1;

  @NonNull
  public final TextView itemCouponsInProgressSubtitle2;

  @NonNull
  public final TextView itemCouponsInProgressTitle;

  @NonNull
  public final MembershipLandingItemView itemMembershipSelected;

  @NonNull
  public final TextView itemMembershipTitle;

  @NonNull
  public final ERetailStandardMenuItem itemPaymentReview;

  @NonNull
  public final LoadingAndMessageView loadingCheckout;

  @NonNull
  public final ConstraintLayout promotionalError;

  @NonNull
  public final EpoxyRecyclerView recyclerCouponsCompleteReview;

  @NonNull
  public final EpoxyRecyclerView recyclerCouponsInProgressReview;

  @NonNull
  public final ScrollView scrollReview;

  @NonNull
  public final Toolbar toolbarReview;

  @NonNull
  public final TextView txtSpecialMessage;

  @NonNull
  public final OrderSummaryTotalView viewTotalsReview;

  private FragmentMembershipCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPlaceOrderReview, @NonNull TextView checkoutPaymentOverviewTitle,
      @NonNull CheckoutCustomCodeEntry codeEntryGiftCards,
      @NonNull CheckoutCustomCodeEntry codeEntryPromoCodes,
      @NonNull RelativeLayout containerCouponsReview,
      @NonNull RelativeLayout containerCouponsReviewContent,
      @NonNull LinearLayout containerPayments, @NonNull CoordinatorLayout coordinatorCheckout,
      @NonNull View dividerCouponsReview, @NonNull ImageView imgPromotionError,
      @NonNull TextView itemCouponsCompleteSubtitle, @NonNull TextView itemCouponsCompleteTitle,
      @NonNull TextView itemCouponsInProgressSubtitle1,
      @NonNull TextView itemCouponsInProgressSubtitle2, @NonNull TextView itemCouponsInProgressTitle,
      @NonNull MembershipLandingItemView itemMembershipSelected,
      @NonNull TextView itemMembershipTitle, @NonNull ERetailStandardMenuItem itemPaymentReview,
      @NonNull LoadingAndMessageView loadingCheckout,
      @NonNull ConstraintLayout promotionalError,
      @NonNull EpoxyRecyclerView recyclerCouponsCompleteReview,
      @NonNull EpoxyRecyclerView recyclerCouponsInProgressReview, @NonNull ScrollView scrollReview,
      @NonNull Toolbar toolbarReview, @NonNull TextView txtSpecialMessage,
      @NonNull OrderSummaryTotalView viewTotalsReview) {
    this.rootView = rootView;
    this.btnPlaceOrderReview = btnPlaceOrderReview;
    this.checkoutPaymentOverviewTitle = checkoutPaymentOverviewTitle;
    this.codeEntryGiftCards = codeEntryGiftCards;
    this.codeEntryPromoCodes = codeEntryPromoCodes;
    this.containerCouponsReview = containerCouponsReview;
    this.containerCouponsReviewContent = containerCouponsReviewContent;
    this.containerPayments = containerPayments;
    this.coordinatorCheckout = coordinatorCheckout;
    this.dividerCouponsReview = dividerCouponsReview;
    this.imgPromotionError = imgPromotionError;
    this.itemCouponsCompleteSubtitle = itemCouponsCompleteSubtitle;
    this.itemCouponsCompleteTitle = itemCouponsCompleteTitle;
    this.itemCouponsInProgressSubtitle1 = itemCouponsInProgressSubtitle1;
    this.itemCouponsInProgressSubtitle2 = itemCouponsInProgressSubtitle2;
    this.itemCouponsInProgressTitle = itemCouponsInProgressTitle;
    this.itemMembershipSelected = itemMembershipSelected;
    this.itemMembershipTitle = itemMembershipTitle;
    this.itemPaymentReview = itemPaymentReview;
    this.loadingCheckout = loadingCheckout;
    this.promotionalError = promotionalError;
    this.recyclerCouponsCompleteReview = recyclerCouponsCompleteReview;
    this.recyclerCouponsInProgressReview = recyclerCouponsInProgressReview;
    this.scrollReview = scrollReview;
    this.toolbarReview = toolbarReview;
    this.txtSpecialMessage = txtSpecialMessage;
    this.viewTotalsReview = viewTotalsReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already typed as ConstraintLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentMembershipCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // is not attached, so the caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds LayoutParams of the parent's type for the
    // root. attachToRoot stays false because with true the inflater would return the parent
    // instead of the root, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_membership_checkout, parent, false);
    // When attachToParent is true, parent must not be null, or this addView call throws a
    // NullPointerException; the root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing, the exception is thrown
    // with the root already inside the parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from the same layout. rootView must be a
   * ConstraintLayout, but that cast is made only after every lookup succeeds, so a wrong root type
   * surfaces as ClassCastException at the end rather than as a missing id.
   */
  @NonNull
  public static FragmentMembershipCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw below with id still holding the id that failed; the return inside is the only
    // normal exit. Checking stops at the first miss, so if two views are absent only the earlier
    // one in this order is reported.
    missingId: {
      id = R.id.btn_place_order_review;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself. Its generic result is cast to the local's declared type, so a view with this id
      // but an incompatible class throws ClassCastException instead of counting as missing.
      AppCompatButton btnPlaceOrderReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrderReview == null) {
        break missingId;
      }

      // For example, if btn_place_order_review is found but checkout_payment_overview_title is
      // not, this check breaks out with id equal to R.id.checkout_payment_overview_title, and the
      // message below names that entry.
      id = R.id.checkout_payment_overview_title;
      TextView checkoutPaymentOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOverviewTitle == null) {
        break missingId;
      }

      id = R.id.code_entry_gift_cards;
      CheckoutCustomCodeEntry codeEntryGiftCards = ViewBindings.findChildViewById(rootView, id);
      if (codeEntryGiftCards == null) {
        break missingId;
      }

      id = R.id.code_entry_promo_codes;
      CheckoutCustomCodeEntry codeEntryPromoCodes = ViewBindings.findChildViewById(rootView, id);
      if (codeEntryPromoCodes == null) {
        break missingId;
      }

      id = R.id.container_coupons_review;
      RelativeLayout containerCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (containerCouponsReview == null) {
        break missingId;
      }

      id = R.id.container_coupons_review_content;
      RelativeLayout containerCouponsReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (containerCouponsReviewContent == null) {
        break missingId;
      }

      id = R.id.container_payments;
      LinearLayout containerPayments = ViewBindings.findChildViewById(rootView, id);
      if (containerPayments == null) {
        break missingId;
      }

      id = R.id.coordinator_checkout;
      CoordinatorLayout coordinatorCheckout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorCheckout == null) {
        break missingId;
      }

      id = R.id.divider_coupons_review;
      // Looked up as a plain View, so any view class carrying this id passes the check.
      View dividerCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (dividerCouponsReview == null) {
        break missingId;
      }

      id = R.id.img_promotion_error;
      ImageView imgPromotionError = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotionError == null) {
        break missingId;
      }

      id = R.id.item_coupons_complete_subtitle;
      TextView itemCouponsCompleteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsCompleteSubtitle == null) {
        break missingId;
      }

      id = R.id.item_coupons_complete_title;
      TextView itemCouponsCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsCompleteTitle == null) {
        break missingId;
      }

      id = R.id.item_coupons_in_progress_subtitle_1;
      TextView itemCouponsInProgressSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsInProgressSubtitle1 == null) {
        break missingId;
      }

      id = R.id.item_coupons_in_progress_subtitle_2;
      TextView itemCouponsInProgressSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsInProgressSubtitle2 == null) {
        break missingId;
      }

      id = R.id.item_coupons_in_progress_title;
      TextView itemCouponsInProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsInProgressTitle == null) {
        break missingId;
      }

      id = R.id.item_membership_selected;
      MembershipLandingItemView itemMembershipSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemMembershipSelected == null) {
        break missingId;
      }

      id = R.id.item_membership_title;
      TextView itemMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMembershipTitle == null) {
        break missingId;
      }

      id = R.id.item_payment_review;
      ERetailStandardMenuItem itemPaymentReview = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentReview == null) {
        break missingId;
      }

      id = R.id.loading_checkout;
      LoadingAndMessageView loadingCheckout = ViewBindings.findChildViewById(rootView, id);
      if (loadingCheckout == null) {
        break missingId;
      }

      id = R.id.promotional_error;
      ConstraintLayout promotionalError = ViewBindings.findChildViewById(rootView, id);
      if (promotionalError == null) {
        break missingId;
      }

      id = R.id.recycler_coupons_complete_review;
      // Only the EpoxyRecyclerView itself is found here; nothing in this method attaches items to
      // it or to the one below.
      EpoxyRecyclerView recyclerCouponsCompleteReview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCouponsCompleteReview == null) {
        break missingId;
      }

      id = R.id.recycler_coupons_in_progress_review;
      EpoxyRecyclerView recyclerCouponsInProgressReview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCouponsInProgressReview == null) {
        break missingId;
      }

      id = R.id.scroll_review;
      ScrollView scrollReview = ViewBindings.findChildViewById(rootView, id);
      if (scrollReview == null) {
        break missingId;
      }

      id = R.id.toolbar_review;
      Toolbar toolbarReview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReview == null) {
        break missingId;
      }

      id = R.id.txt_special_message;
      TextView txtSpecialMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialMessage == null) {
        break missingId;
      }

      id = R.id.view_totals_review;
      OrderSummaryTotalView viewTotalsReview = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalsReview == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The views are passed in the constructor's
      // parameter order, which matches the field declarations, so swapping two arguments of the
      // same type would still compile.
      return new FragmentMembershipCheckoutBinding((ConstraintLayout) rootView, btnPlaceOrderReview,
          checkoutPaymentOverviewTitle, codeEntryGiftCards, codeEntryPromoCodes,
          containerCouponsReview, containerCouponsReviewContent, containerPayments,
          coordinatorCheckout, dividerCouponsReview, imgPromotionError,
          itemCouponsCompleteSubtitle, itemCouponsCompleteTitle, itemCouponsInProgressSubtitle1,
          itemCouponsInProgressSubtitle2, itemCouponsInProgressTitle, itemMembershipSelected,
          itemMembershipTitle, itemPaymentReview, loadingCheckout, promotionalError,
          recyclerCouponsCompleteReview, recyclerCouponsInProgressReview, scrollReview,
          toolbarReview, txtSpecialMessage, viewTotalsReview);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, such as one ending in id/view_totals_review, and throws Resources.NotFoundException
    // if the id is not in these resources. This local shares the label's name without conflict
    // because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with an absent view; the message is the
    // fixed prefix joined to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
