/*
 * Holds typed references to the views of the item_order_history_upcoming layout, so callers can
 * reach them without doing their own lookups. inflate builds the view tree from the layout and
 * hands it to bind. bind looks up each required child by id in a fixed order and passes them all
 * to the private constructor, which only stores them. If any child is absent, bind throws a
 * NullPointerException naming that id, so a binding exists only when every view was found. The
 * root is a ConstraintLayout, returned by getRoot and also exposed as
 * constraintOrderHistoryUpcoming.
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
import com.dralenix.android.app.eretail.ui.orders.history.OrderHistoryProgressTracker;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from; a different tree needs a new bind call.
 */
public final class ItemOrderHistoryUpcomingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View accessibilityBetweenTime;

    @NonNull
    public final View accessibilityOrderLocation;

    @NonNull
    public final View accessibilityOrderNumber;

    @NonNull
    public final View accessibilityPlaced;

    @NonNull
    public final View accessibilityScheduledForDate;

    @NonNull
    public final View accessibilityTotal;

    @NonNull
    public final ConstraintLayout constraintOrderHistoryUpcoming;

    @NonNull
    public final View divider1ActiveOrder;

    @NonNull
    public final RecyclerView historyCarousel;

    @NonNull
    public final OrderHistoryProgressTracker progressOrderInProgressItem;

    @NonNull
    public final TextView txtCountOrder;

    @NonNull
    public final TextView txtDatePlacedOrder;

    @NonNull
    public final TextView txtLocationName;

    @NonNull
    public final TextView txtLocationTitle;

    @NonNull
    public final TextView txtOrderId;

    @NonNull
    public final TextView txtOrderIdTitle;

    @NonNull
    public final TextView txtStatusOrder1;

    @NonNull
    public final TextView txtStatusOrder2;

    @NonNull
    public final TextView txtSubscriptionPurchased;

    @NonNull
    public final TextView txtTitle1StatusOrder2;

    @NonNull
    public final TextView txtTitle2StatusOrder2;

    @NonNull
    public final TextView txtTitleStatusOrder1;

    @NonNull
    public final TextView txtTitleTotalOrder;

    @NonNull
    public final TextView txtTotalOrder;

    @NonNull
    public final TextView txtValue1StatusOrder2;

    @NonNull
    public final TextView txtValue2StatusOrder2;

    /**
     * Private, so instances come only from bind, which has already checked that none of these
     * views is null; each argument is stored as given.
     */
    private ItemOrderHistoryUpcomingBinding(@NonNull ConstraintLayout rootView,
            @NonNull View accessibilityBetweenTime, @NonNull View accessibilityOrderLocation,
            @NonNull View accessibilityOrderNumber, @NonNull View accessibilityPlaced,
            @NonNull View accessibilityScheduledForDate, @NonNull View accessibilityTotal,
            @NonNull ConstraintLayout constraintOrderHistoryUpcoming,
            @NonNull View divider1ActiveOrder, @NonNull RecyclerView historyCarousel,
            @NonNull OrderHistoryProgressTracker progressOrderInProgressItem,
            @NonNull TextView txtCountOrder, @NonNull TextView txtDatePlacedOrder,
            @NonNull TextView txtLocationName, @NonNull TextView txtLocationTitle,
            @NonNull TextView txtOrderId, @NonNull TextView txtOrderIdTitle,
            @NonNull TextView txtStatusOrder1, @NonNull TextView txtStatusOrder2,
            @NonNull TextView txtSubscriptionPurchased, @NonNull TextView txtTitle1StatusOrder2,
            @NonNull TextView txtTitle2StatusOrder2, @NonNull TextView txtTitleStatusOrder1,
            @NonNull TextView txtTitleTotalOrder, @NonNull TextView txtTotalOrder,
            @NonNull TextView txtValue1StatusOrder2, @NonNull TextView txtValue2StatusOrder2) {
        this.rootView = rootView;
        this.accessibilityBetweenTime = accessibilityBetweenTime;
        this.accessibilityOrderLocation = accessibilityOrderLocation;
        this.accessibilityOrderNumber = accessibilityOrderNumber;
        this.accessibilityPlaced = accessibilityPlaced;
        this.accessibilityScheduledForDate = accessibilityScheduledForDate;
        this.accessibilityTotal = accessibilityTotal;
        this.constraintOrderHistoryUpcoming = constraintOrderHistoryUpcoming;
        this.divider1ActiveOrder = divider1ActiveOrder;
        this.historyCarousel = historyCarousel;
        this.progressOrderInProgressItem = progressOrderInProgressItem;
        this.txtCountOrder = txtCountOrder;
        this.txtDatePlacedOrder = txtDatePlacedOrder;
        this.txtLocationName = txtLocationName;
        this.txtLocationTitle = txtLocationTitle;
        this.txtOrderId = txtOrderId;
        this.txtOrderIdTitle = txtOrderIdTitle;
        this.txtStatusOrder1 = txtStatusOrder1;
        this.txtStatusOrder2 = txtStatusOrder2;
        this.txtSubscriptionPurchased = txtSubscriptionPurchased;
        this.txtTitle1StatusOrder2 = txtTitle1StatusOrder2;
        this.txtTitle2StatusOrder2 = txtTitle2StatusOrder2;
        this.txtTitleStatusOrder1 = txtTitleStatusOrder1;
        this.txtTitleTotalOrder = txtTitleTotalOrder;
        this.txtTotalOrder = txtTotalOrder;
        this.txtValue1StatusOrder2 = txtValue1StatusOrder2;
        this.txtValue2StatusOrder2 = txtValue2StatusOrder2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderHistoryUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderHistoryUpcomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_history_upcoming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderHistoryUpcomingBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // The labeled block lets one shared throw serve every lookup; id always holds the last id
        // tried, which after a break is the one that was not found.
        missingId: {
            id = R.id.accessibility_between_time;
            // findChildViewById searches only below rootView and returns null when nothing there
            // has this id, which is what triggers the break.
            View accessibilityBetweenTime = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityBetweenTime == null) {
                break missingId;
            }

            id = R.id.accessibility_order_location;
            View accessibilityOrderLocation = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityOrderLocation == null) {
                break missingId;
            }

            id = R.id.accessibility_order_number;
            View accessibilityOrderNumber = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityOrderNumber == null) {
                break missingId;
            }

            id = R.id.accessibility_placed;
            View accessibilityPlaced = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityPlaced == null) {
                break missingId;
            }

            id = R.id.accessibility_scheduled_for_date;
            View accessibilityScheduledForDate = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityScheduledForDate == null) {
                break missingId;
            }

            id = R.id.accessibility_total;
            View accessibilityTotal = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityTotal == null) {
                break missingId;
            }

            // findChildViewById does not test rootView itself, so the view carrying the root id is
            // taken by casting. A root that is not a ConstraintLayout throws ClassCastException
            // here, before the remaining ids are checked.
            ConstraintLayout constraintOrderHistoryUpcoming = (ConstraintLayout) rootView;

            id = R.id.divider_1_active_order;
            View divider1ActiveOrder = ViewBindings.findChildViewById(rootView, id);
            if (divider1ActiveOrder == null) {
                break missingId;
            }

            id = R.id.history_carousel;
            // Unlike the plain View lookups above, this typed assignment also checks the class. A
            // view with this id that is not a RecyclerView raises ClassCastException rather than
            // the missing-view error.
            RecyclerView historyCarousel = ViewBindings.findChildViewById(rootView, id);
            if (historyCarousel == null) {
                break missingId;
            }

            id = R.id.progress_order_in_progress_item;
            OrderHistoryProgressTracker progressOrderInProgressItem = ViewBindings.findChildViewById(rootView, id);
            if (progressOrderInProgressItem == null) {
                break missingId;
            }

            id = R.id.txt_count_order;
            TextView txtCountOrder = ViewBindings.findChildViewById(rootView, id);
            if (txtCountOrder == null) {
                break missingId;
            }

            id = R.id.txt_date_placed_order;
            TextView txtDatePlacedOrder = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePlacedOrder == null) {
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

            id = R.id.txt_status_order_1;
            TextView txtStatusOrder1 = ViewBindings.findChildViewById(rootView, id);
            if (txtStatusOrder1 == null) {
                break missingId;
            }

            id = R.id.txt_status_order_2;
            TextView txtStatusOrder2 = ViewBindings.findChildViewById(rootView, id);
            if (txtStatusOrder2 == null) {
                break missingId;
            }

            id = R.id.txt_subscription_purchased;
            TextView txtSubscriptionPurchased = ViewBindings.findChildViewById(rootView, id);
            if (txtSubscriptionPurchased == null) {
                break missingId;
            }

            id = R.id.txt_title_1_status_order_2;
            TextView txtTitle1StatusOrder2 = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle1StatusOrder2 == null) {
                break missingId;
            }

            id = R.id.txt_title_2_status_order_2;
            TextView txtTitle2StatusOrder2 = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle2StatusOrder2 == null) {
                break missingId;
            }

            id = R.id.txt_title_status_order_1;
            TextView txtTitleStatusOrder1 = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleStatusOrder1 == null) {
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

            id = R.id.txt_value_1_status_order_2;
            TextView txtValue1StatusOrder2 = ViewBindings.findChildViewById(rootView, id);
            if (txtValue1StatusOrder2 == null) {
                break missingId;
            }

            id = R.id.txt_value_2_status_order_2;
            TextView txtValue2StatusOrder2 = ViewBindings.findChildViewById(rootView, id);
            if (txtValue2StatusOrder2 == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null. The root is cast again for the
            // first argument, so rootView and constraintOrderHistoryUpcoming end up as the same
            // object.
            return new ItemOrderHistoryUpcomingBinding((ConstraintLayout) rootView,
                    accessibilityBetweenTime, accessibilityOrderLocation, accessibilityOrderNumber,
                    accessibilityPlaced, accessibilityScheduledForDate, accessibilityTotal,
                    constraintOrderHistoryUpcoming, divider1ActiveOrder, historyCarousel,
                    progressOrderInProgressItem, txtCountOrder, txtDatePlacedOrder, txtLocationName,
                    txtLocationTitle, txtOrderId, txtOrderIdTitle, txtStatusOrder1, txtStatusOrder2,
                    txtSubscriptionPurchased, txtTitle1StatusOrder2, txtTitle2StatusOrder2,
                    txtTitleStatusOrder1, txtTitleTotalOrder, txtTotalOrder, txtValue1StatusOrder2,
                    txtValue2StatusOrder2);
        }
        // getResourceName gives the full "package:type/entry" form, for example
        // "com.dralenix.android.app.eretail:id/txt_order_id", which the message below carries.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: the caller gets either every view or this
        // exception, whose message is the fixed prefix followed by the resource name of the first
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
