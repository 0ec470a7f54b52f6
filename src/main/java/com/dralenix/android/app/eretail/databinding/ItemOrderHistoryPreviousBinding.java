/*
 * Holds typed references to the sixteen child views of the item_order_history_previous layout:
 * five plain views, a RecyclerView and ten text views under a ConstraintLayout root. The inflate
 * overloads create the root unattached, add it to a parent only when asked, and hand it to bind,
 * which can also wrap a root created elsewhere. bind looks up every child in a fixed order and
 * either returns a holder whose fields are final or throws, naming the first id it could not find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemOrderHistoryPreviousBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four accessibility views and dividerOrderHistoryPrevious are typed as plain View, so bind
   * accepts any view class at those ids.
   */
  @NonNull
  public final View accessibilityCompletionOrder;

  @NonNull
  public final View accessibilityId;

  @NonNull
  public final View accessibilityLocation;

  @NonNull
  public final View accessibilityTotal;

  @NonNull
  public final View dividerOrderHistoryPrevious;

  /**
   * Only this field needs a RecyclerView at its id; a view of another class with that id makes
   * bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final RecyclerView historyCarousel;

  @NonNull
  public final TextView txtCompletionOrder;

  @NonNull
  public final TextView txtCountOrder;

  @NonNull
  public final TextView txtLocationName;

  @NonNull
  public final TextView txtLocationTitle;

  @NonNull
  public final TextView txtOrderId;

  @NonNull
  public final TextView txtOrderIdTitle;

  @NonNull
  public final TextView txtSubscriptionPurchased;

  @NonNull
  public final TextView txtTitleCompletionOrder;

  @NonNull
  public final TextView txtTitleTotalOrder;

  @NonNull
  public final TextView txtTotalOrder;

  /**
   * Private, so bind is the only way to build a holder, and it does so only after all sixteen
   * lookups succeed.
   */
  private ItemOrderHistoryPreviousBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accessibilityCompletionOrder, @NonNull View accessibilityId,
      @NonNull View accessibilityLocation, @NonNull View accessibilityTotal,
      @NonNull View dividerOrderHistoryPrevious, @NonNull RecyclerView historyCarousel,
      @NonNull TextView txtCompletionOrder, @NonNull TextView txtCountOrder,
      @NonNull TextView txtLocationName, @NonNull TextView txtLocationTitle,
      @NonNull TextView txtOrderId, @NonNull TextView txtOrderIdTitle,
      @NonNull TextView txtSubscriptionPurchased, @NonNull TextView txtTitleCompletionOrder,
      @NonNull TextView txtTitleTotalOrder, @NonNull TextView txtTotalOrder) {
    this.rootView = rootView;
    this.accessibilityCompletionOrder = accessibilityCompletionOrder;
    this.accessibilityId = accessibilityId;
    this.accessibilityLocation = accessibilityLocation;
    this.accessibilityTotal = accessibilityTotal;
    this.dividerOrderHistoryPrevious = dividerOrderHistoryPrevious;
    this.historyCarousel = historyCarousel;
    this.txtCompletionOrder = txtCompletionOrder;
    this.txtCountOrder = txtCountOrder;
    this.txtLocationName = txtLocationName;
    this.txtLocationTitle = txtLocationTitle;
    this.txtOrderId = txtOrderId;
    this.txtOrderIdTitle = txtOrderIdTitle;
    this.txtSubscriptionPurchased = txtSubscriptionPurchased;
    this.txtTitleCompletionOrder = txtTitleCompletionOrder;
    this.txtTitleTotalOrder = txtTitleTotalOrder;
    this.txtTotalOrder = txtTotalOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryPreviousBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryPreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and can be bound; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_order_history_previous, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryPreviousBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in field order and stop at the first null, leaving id on that view.
    // For example, if only txt_order_id and txt_total_order are absent, txt_order_id is reported
    // because it is sought eleventh, and txt_total_order is never tried.
    missingId: {
      id = R.id.accessibility_completion_order;
      View accessibilityCompletionOrder = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityCompletionOrder == null) {
        break missingId;
      }

      id = R.id.accessibility_id;
      View accessibilityId = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityId == null) {
        break missingId;
      }

      id = R.id.accessibility_location;
      View accessibilityLocation = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityLocation == null) {
        break missingId;
      }

      id = R.id.accessibility_total;
      View accessibilityTotal = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTotal == null) {
        break missingId;
      }

      id = R.id.divider_order_history_previous;
      View dividerOrderHistoryPrevious = ViewBindings.findChildViewById(rootView, id);
      if (dividerOrderHistoryPrevious == null) {
        break missingId;
      }

      id = R.id.history_carousel;
      RecyclerView historyCarousel = ViewBindings.findChildViewById(rootView, id);
      if (historyCarousel == null) {
        break missingId;
      }

      id = R.id.txt_completion_order;
      TextView txtCompletionOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletionOrder == null) {
        break missingId;
      }

      id = R.id.txt_count_order;
      TextView txtCountOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtCountOrder == null) {
        break missingId;
      }

      id = R.id.txt_location_name;
      TextView txtLocationName = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationName == null) {
        break missingId;
      }

      id = R.id.txt_location_title;
      TextView txtLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationTitle == null) {
        break missingId;
      }

      id = R.id.txt_order_id;
      TextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      id = R.id.txt_order_id_title;
      TextView txtOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderIdTitle == null) {
        break missingId;
      }

      id = R.id.txt_subscription_purchased;
      TextView txtSubscriptionPurchased = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPurchased == null) {
        break missingId;
      }

      id = R.id.txt_title_completion_order;
      TextView txtTitleCompletionOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCompletionOrder == null) {
        break missingId;
      }

      id = R.id.txt_title_total_order;
      TextView txtTitleTotalOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTotalOrder == null) {
        break missingId;
      }

      id = R.id.txt_total_order;
      TextView txtTotalOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOrder == null) {
        break missingId;
      }

      // The root's class is checked only here, after every lookup, so a root that is not a
      // ConstraintLayout but has all sixteen children throws ClassCastException rather than the
      // missing-id error.
      return new ItemOrderHistoryPreviousBinding((ConstraintLayout) rootView,
          accessibilityCompletionOrder, accessibilityId, accessibilityLocation, accessibilityTotal,
          dividerOrderHistoryPrevious, historyCarousel, txtCompletionOrder, txtCountOrder,
          txtLocationName, txtLocationTitle, txtOrderId, txtOrderIdTitle, txtSubscriptionPurchased,
          txtTitleCompletionOrder, txtTitleTotalOrder, txtTotalOrder);
    }
    // Turns the missing id into its full resource name, of the form package:type/entry, so the
    // NullPointerException message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
