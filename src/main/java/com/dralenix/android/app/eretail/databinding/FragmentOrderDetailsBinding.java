/*
 * Holds typed references to the views of the fragment_order_details layout, so callers use fields
 * instead of repeated ID lookups. Callers get an instance through inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root they already have. bind
 * looks up thirty-nine child IDs in a fixed order and stops at the first one that is absent,
 * throwing with that ID's resource name. Otherwise it passes every view to the private
 * constructor. The toolbar_layout child is not stored as a raw view; it is wrapped in its own
 * ToolbarOrderDetailsBinding.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.checkout.LTPCHelperView;
import com.dralenix.android.app.eretail.ui.checkout.OrderSummaryTotalView;
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsProgressTrackerView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Implements ViewBinding, so getRoot exposes the layout root. Every field is final and set once in
 * the constructor, so an instance always refers to the single view tree it was built from and
 * never switches to another.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarOrderDetails;

  @NonNull
  public final AppCompatButton btnAddToOrderDetails;

  @NonNull
  public final AppCompatButton btnCancelOrder;

  @NonNull
  public final TextView checkoutGiftCardsOverviewTitle;

  @NonNull
  public final TextView checkoutPromoCodesOverviewTitle;

  @NonNull
  public final ComposeView composeViewOverlay;

  @NonNull
  public final ComposeView composeViewTipping;

  @NonNull
  public final FrameLayout containerAddToOrder;

  @NonNull
  public final RelativeLayout containerCouponsReview;

  @NonNull
  public final LinearLayout containerGiftCardsOverview;

  @NonNull
  public final RelativeLayout containerNotes;

  @NonNull
  public final LinearLayout containerPromoCodesOverview;

  @NonNull
  public final View dividerCouponsReview;

  @NonNull
  public final View dividerGiftCardsOverview;

  @NonNull
  public final View dividerNotes;

  @NonNull
  public final View dividerPromoCodesOverview;

  @NonNull
  public final View dividerTotalsOrderSummary;

  @NonNull
  public final View dividerTracker;

  @NonNull
  public final EditText editNotes;

  @NonNull
  public final EditText editNotesDelivery;

  @NonNull
  public final ImageView imgNotes;

  @NonNull
  public final ImageView imgNotesDelivery;

  @NonNull
  public final TextView itemCouponsInProgressTitle;

  @NonNull
  public final TextView itemNotesDeliveryTitle;

  @NonNull
  public final TextView itemNotesSectionTitle;

  @NonNull
  public final TextView itemNotesTitle;

  @NonNull
  public final LinearLayout linearGiftCardsOverview;

  @NonNull
  public final LinearLayout linearPromoCodesOverview;

  @NonNull
  public final LoadingAndMessageView loadingOrderDetails;

  @NonNull
  public final LTPCHelperView ltpHelper;

  @NonNull
  public final EpoxyRecyclerView recyclerCouponsInProgressReview;

  @NonNull
  public final ConstraintLayout snackbarOrderUpdated;

  /**
   * Holds a nested ToolbarOrderDetailsBinding built from the toolbar_layout view, so that view's
   * children are reached as fields of this object; the toolbar_layout view itself has no field of
   * its own here.
   */
  @NonNull
  public final ToolbarOrderDetailsBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarOrderDetails;

  /**
   * Typed as LinearLayout rather than TextView, whatever its prefix suggests, so text cannot be
   * set on it directly.
   */
  @NonNull
  public final LinearLayout txtOfferLimitContainer;

  @NonNull
  public final TextView txtOrderUpdatedAmountSnackbar;

  @NonNull
  public final TextView txtOrderUpdatedSnackbar;

  @NonNull
  public final OrderDetailsProgressTrackerView viewOrderTracker;

  @NonNull
  public final OrderSummaryTotalView viewTotalsReview;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * non-null lookup. It runs no checks of its own and only copies each reference into the field of
   * the same name.
   */
  private FragmentOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarOrderDetails, @NonNull AppCompatButton btnAddToOrderDetails,
      @NonNull AppCompatButton btnCancelOrder, @NonNull TextView checkoutGiftCardsOverviewTitle,
      @NonNull TextView checkoutPromoCodesOverviewTitle, @NonNull ComposeView composeViewOverlay,
      @NonNull ComposeView composeViewTipping, @NonNull FrameLayout containerAddToOrder,
      @NonNull RelativeLayout containerCouponsReview,
      @NonNull LinearLayout containerGiftCardsOverview, @NonNull RelativeLayout containerNotes,
      @NonNull LinearLayout containerPromoCodesOverview, @NonNull View dividerCouponsReview,
      @NonNull View dividerGiftCardsOverview, @NonNull View dividerNotes,
      @NonNull View dividerPromoCodesOverview, @NonNull View dividerTotalsOrderSummary,
      @NonNull View dividerTracker, @NonNull EditText editNotes, @NonNull EditText editNotesDelivery,
      @NonNull ImageView imgNotes, @NonNull ImageView imgNotesDelivery,
      @NonNull TextView itemCouponsInProgressTitle, @NonNull TextView itemNotesDeliveryTitle,
      @NonNull TextView itemNotesSectionTitle, @NonNull TextView itemNotesTitle,
      @NonNull LinearLayout linearGiftCardsOverview, @NonNull LinearLayout linearPromoCodesOverview,
      @NonNull LoadingAndMessageView loadingOrderDetails, @NonNull LTPCHelperView ltpHelper,
      @NonNull EpoxyRecyclerView recyclerCouponsInProgressReview,
      @NonNull ConstraintLayout snackbarOrderUpdated, @NonNull ToolbarOrderDetailsBinding toolbarLayout,
      @NonNull Toolbar toolbarOrderDetails, @NonNull LinearLayout txtOfferLimitContainer,
      @NonNull TextView txtOrderUpdatedAmountSnackbar, @NonNull TextView txtOrderUpdatedSnackbar,
      @NonNull OrderDetailsProgressTrackerView viewOrderTracker,
      @NonNull OrderSummaryTotalView viewTotalsReview) {
    this.rootView = rootView;
    this.appbarOrderDetails = appbarOrderDetails;
    this.btnAddToOrderDetails = btnAddToOrderDetails;
    this.btnCancelOrder = btnCancelOrder;
    this.checkoutGiftCardsOverviewTitle = checkoutGiftCardsOverviewTitle;
    this.checkoutPromoCodesOverviewTitle = checkoutPromoCodesOverviewTitle;
    this.composeViewOverlay = composeViewOverlay;
    this.composeViewTipping = composeViewTipping;
    this.containerAddToOrder = containerAddToOrder;
    this.containerCouponsReview = containerCouponsReview;
    this.containerGiftCardsOverview = containerGiftCardsOverview;
    this.containerNotes = containerNotes;
    this.containerPromoCodesOverview = containerPromoCodesOverview;
    this.dividerCouponsReview = dividerCouponsReview;
    this.dividerGiftCardsOverview = dividerGiftCardsOverview;
    this.dividerNotes = dividerNotes;
    this.dividerPromoCodesOverview = dividerPromoCodesOverview;
    this.dividerTotalsOrderSummary = dividerTotalsOrderSummary;
    this.dividerTracker = dividerTracker;
    this.editNotes = editNotes;
    this.editNotesDelivery = editNotesDelivery;
    this.imgNotes = imgNotes;
    this.imgNotesDelivery = imgNotesDelivery;
    this.itemCouponsInProgressTitle = itemCouponsInProgressTitle;
    this.itemNotesDeliveryTitle = itemNotesDeliveryTitle;
    this.itemNotesSectionTitle = itemNotesSectionTitle;
    this.itemNotesTitle = itemNotesTitle;
    this.linearGiftCardsOverview = linearGiftCardsOverview;
    this.linearPromoCodesOverview = linearPromoCodesOverview;
    this.loadingOrderDetails = loadingOrderDetails;
    this.ltpHelper = ltpHelper;
    this.recyclerCouponsInProgressReview = recyclerCouponsInProgressReview;
    this.snackbarOrderUpdated = snackbarOrderUpdated;
    this.toolbarLayout = toolbarLayout;
    this.toolbarOrderDetails = toolbarOrderDetails;
    this.txtOfferLimitContainer = txtOfferLimitContainer;
    this.txtOrderUpdatedAmountSnackbar = txtOrderUpdatedAmountSnackbar;
    this.txtOrderUpdatedSnackbar = txtOrderUpdatedSnackbar;
    this.viewOrderTracker = viewOrderTracker;
    this.viewTotalsReview = viewTotalsReview;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind,
   * and returns the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater cannot resolve the
   * root's layout attributes against a container, and the result is left detached for the caller
   * to place.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate overloads end in bind, so they share its failure behaviour: a layout lacking any
   * required ID throws instead of returning.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment turned off, so LayoutInflater can build LayoutParams
    // that suit that parent without adding the view yet. Attachment is done explicitly below, so
    // root is always the layout's own root and never the parent, which is what inflate would
    // return with attachment on.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing, bind throws while root is already in
    // parent's hierarchy.
    return bind(root);
  }

  /**
   * Accepts any view inflated from fragment_order_details. Each lookup goes through
   * ViewBindings.findChildViewById, which searches the descendants of rootView, and the first
   * absent ID ends the search.
   */
  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource ID of
    // the lookup that failed.
    int id;
    // Each lookup sets id before searching, then breaks out of this block on null. The block ends
    // in a return, so the statements after it run only after a break. For example, if
    // divider_notes is absent, every lookup before it succeeds, id is left at R.id.divider_notes,
    // and the exception names that resource.
    missingId: {
      // Lookups run in the same order as the constructor parameters. That order decides which ID
      // is reported when several views are absent, because the search stops at the first one.
      id = R.id.appbar_order_details;
      AppBarLayout appbarOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (appbarOrderDetails == null) {
        break missingId;
      }

      id = R.id.btn_add_to_order_details;
      AppCompatButton btnAddToOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToOrderDetails == null) {
        break missingId;
      }

      id = R.id.btn_cancel_order;
      AppCompatButton btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.checkout_gift_cards_overview_title;
      TextView checkoutGiftCardsOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutGiftCardsOverviewTitle == null) {
        break missingId;
      }

      id = R.id.checkout_promo_codes_overview_title;
      TextView checkoutPromoCodesOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPromoCodesOverviewTitle == null) {
        break missingId;
      }

      id = R.id.compose_view_overlay;
      ComposeView composeViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (composeViewOverlay == null) {
        break missingId;
      }

      id = R.id.compose_view_tipping;
      ComposeView composeViewTipping = ViewBindings.findChildViewById(rootView, id);
      if (composeViewTipping == null) {
        break missingId;
      }

      id = R.id.container_add_to_order;
      FrameLayout containerAddToOrder = ViewBindings.findChildViewById(rootView, id);
      if (containerAddToOrder == null) {
        break missingId;
      }

      id = R.id.container_coupons_review;
      RelativeLayout containerCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (containerCouponsReview == null) {
        break missingId;
      }

      id = R.id.container_gift_cards_overview;
      LinearLayout containerGiftCardsOverview = ViewBindings.findChildViewById(rootView, id);
      if (containerGiftCardsOverview == null) {
        break missingId;
      }

      id = R.id.container_notes;
      RelativeLayout containerNotes = ViewBindings.findChildViewById(rootView, id);
      if (containerNotes == null) {
        break missingId;
      }

      id = R.id.container_promo_codes_overview;
      LinearLayout containerPromoCodesOverview = ViewBindings.findChildViewById(rootView, id);
      if (containerPromoCodesOverview == null) {
        break missingId;
      }

      id = R.id.divider_coupons_review;
      View dividerCouponsReview = ViewBindings.findChildViewById(rootView, id);
      if (dividerCouponsReview == null) {
        break missingId;
      }

      id = R.id.divider_gift_cards_overview;
      View dividerGiftCardsOverview = ViewBindings.findChildViewById(rootView, id);
      if (dividerGiftCardsOverview == null) {
        break missingId;
      }

      id = R.id.divider_notes;
      View dividerNotes = ViewBindings.findChildViewById(rootView, id);
      if (dividerNotes == null) {
        break missingId;
      }

      id = R.id.divider_promo_codes_overview;
      View dividerPromoCodesOverview = ViewBindings.findChildViewById(rootView, id);
      if (dividerPromoCodesOverview == null) {
        break missingId;
      }

      id = R.id.divider_totals_order_summary;
      View dividerTotalsOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (dividerTotalsOrderSummary == null) {
        break missingId;
      }

      id = R.id.divider_tracker;
      View dividerTracker = ViewBindings.findChildViewById(rootView, id);
      if (dividerTracker == null) {
        break missingId;
      }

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

      id = R.id.item_coupons_in_progress_title;
      TextView itemCouponsInProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponsInProgressTitle == null) {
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

      id = R.id.linear_gift_cards_overview;
      LinearLayout linearGiftCardsOverview = ViewBindings.findChildViewById(rootView, id);
      if (linearGiftCardsOverview == null) {
        break missingId;
      }

      id = R.id.linear_promo_codes_overview;
      LinearLayout linearPromoCodesOverview = ViewBindings.findChildViewById(rootView, id);
      if (linearPromoCodesOverview == null) {
        break missingId;
      }

      // The custom view types here are resolved by the same generic lookup; findChildViewById
      // returns the found view as the declared type, so a view of another class under this ID
      // fails with ClassCastException rather than with a null.
      id = R.id.loading_order_details;
      LoadingAndMessageView loadingOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (loadingOrderDetails == null) {
        break missingId;
      }

      id = R.id.ltp_helper;
      LTPCHelperView ltpHelper = ViewBindings.findChildViewById(rootView, id);
      if (ltpHelper == null) {
        break missingId;
      }

      id = R.id.recycler_coupons_in_progress_review;
      EpoxyRecyclerView recyclerCouponsInProgressReview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCouponsInProgressReview == null) {
        break missingId;
      }

      id = R.id.snackbar_order_updated;
      ConstraintLayout snackbarOrderUpdated = ViewBindings.findChildViewById(rootView, id);
      if (snackbarOrderUpdated == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding built from it is kept.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception raised while binding the toolbar
      // layout propagates from here before toolbar_order_details and the later IDs are checked.
      ToolbarOrderDetailsBinding binding_toolbarLayout = ToolbarOrderDetailsBinding.bind(toolbarLayout);

      id = R.id.toolbar_order_details;
      Toolbar toolbarOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOrderDetails == null) {
        break missingId;
      }

      id = R.id.txt_offer_limit_container;
      LinearLayout txtOfferLimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferLimitContainer == null) {
        break missingId;
      }

      id = R.id.txt_order_updated_amount_snackbar;
      TextView txtOrderUpdatedAmountSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderUpdatedAmountSnackbar == null) {
        break missingId;
      }

      id = R.id.txt_order_updated_snackbar;
      TextView txtOrderUpdatedSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderUpdatedSnackbar == null) {
        break missingId;
      }

      id = R.id.view_order_tracker;
      OrderDetailsProgressTrackerView viewOrderTracker = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderTracker == null) {
        break missingId;
      }

      id = R.id.view_totals_review;
      OrderSummaryTotalView viewTotalsReview = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalsReview == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups returned views, which is what lets every field
      // carry @NonNull. The cast assumes the layout root is a ConstraintLayout; a root of another
      // class fails here with ClassCastException.
      return new FragmentOrderDetailsBinding((ConstraintLayout) rootView, appbarOrderDetails,
          btnAddToOrderDetails, btnCancelOrder, checkoutGiftCardsOverviewTitle,
          checkoutPromoCodesOverviewTitle, composeViewOverlay, composeViewTipping,
          containerAddToOrder, containerCouponsReview, containerGiftCardsOverview, containerNotes,
          containerPromoCodesOverview, dividerCouponsReview, dividerGiftCardsOverview, dividerNotes,
          dividerPromoCodesOverview, dividerTotalsOrderSummary, dividerTracker, editNotes,
          editNotesDelivery, imgNotes, imgNotesDelivery, itemCouponsInProgressTitle,
          itemNotesDeliveryTitle, itemNotesSectionTitle, itemNotesTitle, linearGiftCardsOverview,
          linearPromoCodesOverview, loadingOrderDetails, ltpHelper, recyclerCouponsInProgressReview,
          snackbarOrderUpdated, binding_toolbarLayout, toolbarOrderDetails, txtOfferLimitContainer,
          txtOrderUpdatedAmountSnackbar, txtOrderUpdatedSnackbar, viewOrderTracker,
          viewTotalsReview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view; it throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
