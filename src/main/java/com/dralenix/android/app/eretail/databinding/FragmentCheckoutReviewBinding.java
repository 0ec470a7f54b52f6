/*
 * Binds the views of the fragment_checkout_review layout to typed, non-null fields, so callers can
 * reach each child without their own findViewById calls. Either inflate overload inflates the
 * layout and hands the resulting root to bind. bind looks up 49 child IDs in a fixed order and,
 * only when every one is found, passes them all to the private constructor. The first ID that
 * yields no view stops the lookup and becomes a NullPointerException naming that resource, so a
 * binding object never exists with a gap in it. The root must be a ConstraintLayout, and an
 * instance holds view references only: it keeps no other state and adds no listeners.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.checkout.CheckoutCustomCodeEntry;
import com.dralenix.android.app.eretail.ui.checkout.LTPCHelperView;
import com.dralenix.android.app.eretail.ui.checkout.OrderSummaryTotalView;
import com.dralenix.android.app.eretail.ui.util.ERetailStandardMenuItem;
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Implements ViewBinding so generic code can call getRoot. Every public field is final and set
 * once in the constructor, so a binding keeps pointing at the same view objects bind found in that
 * inflated tree.
 */
public final class FragmentCheckoutReviewBinding implements ViewBinding {
  /**
   * The layout's top-level view, which is the same object that was given to bind, cast to
   * ConstraintLayout, rather than a child looked up by ID. It is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class with this ID satisfies the lookup. The same
   * holds for backgroundWeightDisclaimer and dividerCouponsReview, which callers can use only
   * through the View API unless they cast.
   */
  @NonNull
  public final View backgroundAgeDisclaimer;

  @NonNull
  public final View backgroundWeightDisclaimer;

  @NonNull
  public final AppCompatButton btnPlaceOrderReview;

  @NonNull
  public final CheckoutCustomCodeEntry codeEntryGiftCards;

  @NonNull
  public final CheckoutCustomCodeEntry codeEntryPromoCodes;

  /**
   * containerCouponsReview and containerCouponsReviewContent are both RelativeLayouts looked up
   * independently. bind checks only that each ID resolves somewhere under the root, not how the
   * two are nested.
   */
  @NonNull
  public final RelativeLayout containerCouponsReview;

  @NonNull
  public final RelativeLayout containerCouponsReviewContent;

  @NonNull
  public final LinearLayout containerSubscription;

  /**
   * containerTimer and promotionalError are ConstraintLayouts found below the root, which is
   * itself a ConstraintLayout; both are separate objects from rootView.
   */
  @NonNull
  public final ConstraintLayout containerTimer;

  @NonNull
  public final GeneralToggleView containerToggle;

  /**
   * A CoordinatorLayout found as a descendant of the root, not the root itself; it is the only
   * field of this type.
   */
  @NonNull
  public final CoordinatorLayout coordinatorCheckout;

  /**
   * customTipComposeView and tippingComposeView are two separate ComposeView hosts. The binding
   * only finds them and sets no content on either.
   */
  @NonNull
  public final ComposeView customTipComposeView;

  @NonNull
  public final View dividerCouponsReview;

  /**
   * editNotes and editNotesDelivery are the only EditText fields, so they are the only
   * user-editable text inputs this binding exposes.
   */
  @NonNull
  public final EditText editNotes;

  @NonNull
  public final EditText editNotesDelivery;

  @NonNull
  public final ImageView imgNotes;

  @NonNull
  public final ImageView imgNotesDelivery;

  @NonNull
  public final ImageView imgPromotionError;

  @NonNull
  public final TextView itemCartTitle;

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

  /**
   * itemMembership is an ERetailStandardMenuItem, while itemMembershipTitle is a separate TextView
   * with its own ID and its own lookup.
   */
  @NonNull
  public final ERetailStandardMenuItem itemMembership;

  @NonNull
  public final TextView itemMembershipTitle;

  @NonNull
  public final TextView itemNotesDeliveryTitle;

  @NonNull
  public final TextView itemNotesSectionTitle;

  @NonNull
  public final TextView itemNotesTitle;

  /**
   * A LoadingAndMessageView; like every field here, it is guaranteed non-null once bind returns.
   */
  @NonNull
  public final LoadingAndMessageView loadingCheckout;

  @NonNull
  public final LTPCHelperView ltpHelper;

  @NonNull
  public final ConstraintLayout promotionalError;

  /**
   * recyclerCartImages is declared as a plain RecyclerView, while the two coupon lists below are
   * EpoxyRecyclerViews. Code that sets adapters or models must work with the type each field
   * declares.
   */
  @NonNull
  public final RecyclerView recyclerCartImages;

  @NonNull
  public final EpoxyRecyclerView recyclerCouponsCompleteReview;

  @NonNull
  public final EpoxyRecyclerView recyclerCouponsInProgressReview;

  @NonNull
  public final ScrollView scrollReview;

  /**
   * The second ComposeView field, looked up under tipping_compose_view, separately from
   * custom_tip_compose_view.
   */
  @NonNull
  public final ComposeView tippingComposeView;

  @NonNull
  public final Toolbar toolbarReview;

  @NonNull
  public final TextView txtAgeDisclaimerCheckout;

  @NonNull
  public final TextView txtCartModify;

  @NonNull
  public final TextView txtDeliveryNoteLengthCount;

  @NonNull
  public final TextView txtNoteLengthCount;

  /**
   * Despite the txt prefix, this field is a LinearLayout, not a TextView, so it has no setText and
   * is used as a container.
   */
  @NonNull
  public final LinearLayout txtOfferLimitContainer;

  /**
   * txtSnackbarAction, txtSnackbarSubtitle and txtSnackbarTitle are ordinary TextViews in this
   * layout, found by ID like the rest. The binding neither creates nor shows any Snackbar.
   */
  @NonNull
  public final TextView txtSnackbarAction;

  @NonNull
  public final TextView txtSnackbarSubtitle;

  @NonNull
  public final TextView txtSnackbarTitle;

  @NonNull
  public final TextView txtSpecialMessage;

  @NonNull
  public final TextView txtWeightDisclaimerCheckout;

  /**
   * The last field in the lookup order: an OrderSummaryTotalView under view_totals_review.
   */
  @NonNull
  public final OrderSummaryTotalView viewTotalsReview;

  /**
   * Private, so an instance can only come from bind, either directly or through inflate, and bind
   * passes a non-null view for every parameter. The constructor itself checks nothing and only
   * stores the arguments.
   */
  private FragmentCheckoutReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundAgeDisclaimer, @NonNull View backgroundWeightDisclaimer,
      @NonNull AppCompatButton btnPlaceOrderReview, @NonNull CheckoutCustomCodeEntry codeEntryGiftCards,
      @NonNull CheckoutCustomCodeEntry codeEntryPromoCodes,
      @NonNull RelativeLayout containerCouponsReview,
      @NonNull RelativeLayout containerCouponsReviewContent,
      @NonNull LinearLayout containerSubscription, @NonNull ConstraintLayout containerTimer,
      @NonNull GeneralToggleView containerToggle, @NonNull CoordinatorLayout coordinatorCheckout,
      @NonNull ComposeView customTipComposeView, @NonNull View dividerCouponsReview,
      @NonNull EditText editNotes, @NonNull EditText editNotesDelivery, @NonNull ImageView imgNotes,
      @NonNull ImageView imgNotesDelivery, @NonNull ImageView imgPromotionError,
      @NonNull TextView itemCartTitle, @NonNull TextView itemCouponsCompleteSubtitle,
      @NonNull TextView itemCouponsCompleteTitle, @NonNull TextView itemCouponsInProgressSubtitle1,
      @NonNull TextView itemCouponsInProgressSubtitle2,
      @NonNull TextView itemCouponsInProgressTitle, @NonNull ERetailStandardMenuItem itemMembership,
      @NonNull TextView itemMembershipTitle, @NonNull TextView itemNotesDeliveryTitle,
      @NonNull TextView itemNotesSectionTitle, @NonNull TextView itemNotesTitle,
      @NonNull LoadingAndMessageView loadingCheckout, @NonNull LTPCHelperView ltpHelper,
      @NonNull ConstraintLayout promotionalError, @NonNull RecyclerView recyclerCartImages,
      @NonNull EpoxyRecyclerView recyclerCouponsCompleteReview,
      @NonNull EpoxyRecyclerView recyclerCouponsInProgressReview, @NonNull ScrollView scrollReview,
      @NonNull ComposeView tippingComposeView, @NonNull Toolbar toolbarReview,
      @NonNull TextView txtAgeDisclaimerCheckout, @NonNull TextView txtCartModify,
      @NonNull TextView txtDeliveryNoteLengthCount, @NonNull TextView txtNoteLengthCount,
      @NonNull LinearLayout txtOfferLimitContainer, @NonNull TextView txtSnackbarAction,
      @NonNull TextView txtSnackbarSubtitle, @NonNull TextView txtSnackbarTitle,
      @NonNull TextView txtSpecialMessage, @NonNull TextView txtWeightDisclaimerCheckout,
      @NonNull OrderSummaryTotalView viewTotalsReview) {
    // Stores the root first. The remaining fields follow the same alphabetical order as their
    // declarations and as the lookups in bind, which keeps the long argument list easy to match
    // up.
    this.rootView = rootView;
    this.backgroundAgeDisclaimer = backgroundAgeDisclaimer;
    this.backgroundWeightDisclaimer = backgroundWeightDisclaimer;
    this.btnPlaceOrderReview = btnPlaceOrderReview;
    this.codeEntryGiftCards = codeEntryGiftCards;
    this.codeEntryPromoCodes = codeEntryPromoCodes;
    this.containerCouponsReview = containerCouponsReview;
    this.containerCouponsReviewContent = containerCouponsReviewContent;
    this.containerSubscription = containerSubscription;
    this.containerTimer = containerTimer;
    this.containerToggle = containerToggle;
    this.coordinatorCheckout = coordinatorCheckout;
    this.customTipComposeView = customTipComposeView;
    this.dividerCouponsReview = dividerCouponsReview;
    this.editNotes = editNotes;
    this.editNotesDelivery = editNotesDelivery;
    this.imgNotes = imgNotes;
    this.imgNotesDelivery = imgNotesDelivery;
    this.imgPromotionError = imgPromotionError;
    this.itemCartTitle = itemCartTitle;
    this.itemCouponsCompleteSubtitle = itemCouponsCompleteSubtitle;
    this.itemCouponsCompleteTitle = itemCouponsCompleteTitle;
    this.itemCouponsInProgressSubtitle1 = itemCouponsInProgressSubtitle1;
    this.itemCouponsInProgressSubtitle2 = itemCouponsInProgressSubtitle2;
    this.itemCouponsInProgressTitle = itemCouponsInProgressTitle;
    this.itemMembership = itemMembership;
    this.itemMembershipTitle = itemMembershipTitle;
    this.itemNotesDeliveryTitle = itemNotesDeliveryTitle;
    this.itemNotesSectionTitle = itemNotesSectionTitle;
    this.itemNotesTitle = itemNotesTitle;
    this.loadingCheckout = loadingCheckout;
    this.ltpHelper = ltpHelper;
    this.promotionalError = promotionalError;
    this.recyclerCartImages = recyclerCartImages;
    this.recyclerCouponsCompleteReview = recyclerCouponsCompleteReview;
    this.recyclerCouponsInProgressReview = recyclerCouponsInProgressReview;
    this.scrollReview = scrollReview;
    this.tippingComposeView = tippingComposeView;
    this.toolbarReview = toolbarReview;
    this.txtAgeDisclaimerCheckout = txtAgeDisclaimerCheckout;
    this.txtCartModify = txtCartModify;
    this.txtDeliveryNoteLengthCount = txtDeliveryNoteLengthCount;
    this.txtNoteLengthCount = txtNoteLengthCount;
    this.txtOfferLimitContainer = txtOfferLimitContainer;
    this.txtSnackbarAction = txtSnackbarAction;
    this.txtSnackbarSubtitle = txtSnackbarSubtitle;
    this.txtSnackbarTitle = txtSnackbarTitle;
    this.txtSpecialMessage = txtSpecialMessage;
    this.txtWeightDisclaimerCheckout = txtWeightDisclaimerCheckout;
    this.viewTotalsReview = viewTotalsReview;
  }

  /**
   * Returns the stored root. The covariant ConstraintLayout return type lets callers use
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when no parent is available; the root is inflated detached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null with attachToParent false, the only combination that works without a parent,
    // because the three-argument overload calls addView on parent when attachToParent is true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, the caller must pass a non-null
   * parent.
   */
  @NonNull
  public static FragmentCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets LayoutInflater build
    // layout params for the root that match the parent's type. Attaching is done separately below
    // because LayoutInflater returns the parent, not the layout root, when it attaches itself.
    View root = inflater.inflate(R.layout.fragment_checkout_review, parent, false);
    // addView appends the root as the parent's last child; with a null parent this call would
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a view is missing, the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. rootView must be a ConstraintLayout and
   * must contain all 49 IDs below it.
   */
  @NonNull
  public static FragmentCheckoutReviewBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one ends the lookup and is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path. Control leaves the block only through a break, because its last statement
    // returns.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that failed,
      // and the error path reports that ID.
      id = R.id.background_age_disclaimer;
      // ViewBindings.findChildViewById searches among rootView's children and their descendants,
      // not rootView itself. A null result means no view with this ID exists in that tree.
      View backgroundAgeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAgeDisclaimer == null) {
        break missingId;
      }

      id = R.id.background_weight_disclaimer;
      View backgroundWeightDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundWeightDisclaimer == null) {
        break missingId;
      }

      id = R.id.btn_place_order_review;
      // The generic result is cast to AppCompatButton on assignment. A view with this ID but
      // another class therefore throws ClassCastException here and never reaches the missing-view
      // path; each typed lookup below behaves the same way.
      AppCompatButton btnPlaceOrderReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrderReview == null) {
        break missingId;
      }

      id = R.id.code_entry_gift_cards;
      // Two lookups share the CheckoutCustomCodeEntry type but use distinct IDs, so the error
      // names the exact one absent: a missing code_entry_promo_codes is reported by that name even
      // though code_entry_gift_cards was found.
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

      id = R.id.container_subscription;
      LinearLayout containerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (containerSubscription == null) {
        break missingId;
      }

      id = R.id.container_timer;
      ConstraintLayout containerTimer = ViewBindings.findChildViewById(rootView, id);
      if (containerTimer == null) {
        break missingId;
      }

      id = R.id.container_toggle;
      GeneralToggleView containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.coordinator_checkout;
      CoordinatorLayout coordinatorCheckout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorCheckout == null) {
        break missingId;
      }

      id = R.id.custom_tip_compose_view;
      ComposeView customTipComposeView = ViewBindings.findChildViewById(rootView, id);
      if (customTipComposeView == null) {
        break missingId;
      }

      id = R.id.divider_coupons_review;
      View dividerCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (dividerCouponsReview == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both edit_notes and txt_cart_modify are absent,
      // only edit_notes is reported. Its check comes first, and the break skips every later
      // lookup.
      id = R.id.edit_notes;
      EditText editNotes = ViewBindings.findChildViewById(rootView, id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.edit_notes_delivery;
      EditText editNotesDelivery = ViewBindings.findChildViewById(rootView, id);
      if (editNotesDelivery == null) {
        break missingId;
      }

      id = R.id.img_notes;
      ImageView imgNotes = ViewBindings.findChildViewById(rootView, id);
      if (imgNotes == null) {
        break missingId;
      }

      id = R.id.img_notes_delivery;
      ImageView imgNotesDelivery = ViewBindings.findChildViewById(rootView, id);
      if (imgNotesDelivery == null) {
        break missingId;
      }

      id = R.id.img_promotion_error;
      ImageView imgPromotionError = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotionError == null) {
        break missingId;
      }

      id = R.id.item_cart_title;
      TextView itemCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCartTitle == null) {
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

      id = R.id.item_membership;
      ERetailStandardMenuItem itemMembership = ViewBindings.findChildViewById(rootView, id);
      if (itemMembership == null) {
        break missingId;
      }

      id = R.id.item_membership_title;
      TextView itemMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMembershipTitle == null) {
        break missingId;
      }

      id = R.id.item_notes_delivery_title;
      TextView itemNotesDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemNotesDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.item_notes_section_title;
      TextView itemNotesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemNotesSectionTitle == null) {
        break missingId;
      }

      id = R.id.item_notes_title;
      TextView itemNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemNotesTitle == null) {
        break missingId;
      }

      id = R.id.loading_checkout;
      LoadingAndMessageView loadingCheckout = ViewBindings.findChildViewById(rootView, id);
      if (loadingCheckout == null) {
        break missingId;
      }

      id = R.id.ltp_helper;
      LTPCHelperView ltpHelper = ViewBindings.findChildViewById(rootView, id);
      if (ltpHelper == null) {
        break missingId;
      }

      id = R.id.promotional_error;
      ConstraintLayout promotionalError = ViewBindings.findChildViewById(rootView, id);
      if (promotionalError == null) {
        break missingId;
      }

      id = R.id.recycler_cart_images;
      RecyclerView recyclerCartImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCartImages == null) {
        break missingId;
      }

      id = R.id.recycler_coupons_complete_review;
      // This lookup requires the Epoxy subclass, and a plain RecyclerView under this ID would fail
      // the cast. recycler_cart_images above accepts any RecyclerView, including an
      // EpoxyRecyclerView.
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

      id = R.id.tipping_compose_view;
      ComposeView tippingComposeView = ViewBindings.findChildViewById(rootView, id);
      if (tippingComposeView == null) {
        break missingId;
      }

      id = R.id.toolbar_review;
      Toolbar toolbarReview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReview == null) {
        break missingId;
      }

      id = R.id.txt_age_disclaimer_checkout;
      TextView txtAgeDisclaimerCheckout = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeDisclaimerCheckout == null) {
        break missingId;
      }

      id = R.id.txt_cart_modify;
      TextView txtCartModify = ViewBindings.findChildViewById(rootView, id);
      if (txtCartModify == null) {
        break missingId;
      }

      id = R.id.txt_delivery_note_length_count;
      TextView txtDeliveryNoteLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryNoteLengthCount == null) {
        break missingId;
      }

      id = R.id.txt_note_length_count;
      TextView txtNoteLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteLengthCount == null) {
        break missingId;
      }

      id = R.id.txt_offer_limit_container;
      LinearLayout txtOfferLimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferLimitContainer == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_action;
      TextView txtSnackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarAction == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_subtitle;
      TextView txtSnackbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_title;
      TextView txtSnackbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_special_message;
      TextView txtSpecialMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialMessage == null) {
        break missingId;
      }

      id = R.id.txt_weight_disclaimer_checkout;
      TextView txtWeightDisclaimerCheckout = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightDisclaimerCheckout == null) {
        break missingId;
      }

      id = R.id.view_totals_review;
      // The final check; reaching the return below means all 49 lookups found a view.
      OrderSummaryTotalView viewTotalsReview = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalsReview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded. A tree whose root
      // is another ViewGroup can therefore pass all ID checks and still fail here with
      // ClassCastException instead of the missing-view error.
      return new FragmentCheckoutReviewBinding((ConstraintLayout) rootView, backgroundAgeDisclaimer,
          backgroundWeightDisclaimer, btnPlaceOrderReview, codeEntryGiftCards, codeEntryPromoCodes,
          containerCouponsReview, containerCouponsReviewContent, containerSubscription,
          containerTimer, containerToggle, coordinatorCheckout, customTipComposeView,
          dividerCouponsReview, editNotes, editNotesDelivery, imgNotes, imgNotesDelivery,
          imgPromotionError, itemCartTitle, itemCouponsCompleteSubtitle, itemCouponsCompleteTitle,
          itemCouponsInProgressSubtitle1, itemCouponsInProgressSubtitle2, itemCouponsInProgressTitle,
          itemMembership, itemMembershipTitle, itemNotesDeliveryTitle, itemNotesSectionTitle,
          itemNotesTitle, loadingCheckout, ltpHelper, promotionalError, recyclerCartImages,
          recyclerCouponsCompleteReview, recyclerCouponsInProgressReview, scrollReview,
          tippingComposeView, toolbarReview, txtAgeDisclaimerCheckout, txtCartModify,
          txtDeliveryNoteLengthCount, txtNoteLengthCount, txtOfferLimitContainer,
          txtSnackbarAction, txtSnackbarSubtitle, txtSnackbarTitle, txtSpecialMessage,
          txtWeightDisclaimerCheckout, viewTotalsReview);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name of the form package:type/entry, for example one ending in id/txt_cart_modify, which is
    // readable in a crash log where the raw integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name. No binding was constructed, so a caller that catches
    // this holds no partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
