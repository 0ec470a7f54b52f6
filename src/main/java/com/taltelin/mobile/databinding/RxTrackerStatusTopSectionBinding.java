/*
 * Wraps the status top section layout and exposes eleven of its views (texts, container boxes, a
 * button and its header container) through typed fields. inflate creates the view tree and defers
 * to bind, which resolves each child by id in alphabetical order and passes all of them to the
 * private constructor at once. The first missing id aborts with an exception naming it, so no
 * half-filled binding ever reaches a caller.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>rx_tracker_status_top_section.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusTopSectionBinding implements ViewBinding {
  /**
   * Root of the whole section; getRoot hands it out for adding to a screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rxTrackerStatusGuestText;

  @NonNull
  public final TextView rxTrackerStatusOverviewCostLabel;

  @NonNull
  public final TextView rxTrackerStatusOverviewCostValue;

  /**
   * Typed as a container, not a text; whatever view carries this id must be a LinearLayout, or
   * bind fails.
   */
  @NonNull
  public final LinearLayout rxTrackerStatusOverviewIpBox;

  @NonNull
  public final TextView rxTrackerStatusOverviewIpRxNo;

  @NonNull
  public final TextView rxTrackerStatusOverviewOrderText;

  @NonNull
  public final LinearLayout rxTrackerStatusOverviewReadyBox;

  @NonNull
  public final TextView rxTrackerStatusOverviewReadyRxNo;

  @NonNull
  public final Button rxTrackerStatusPayOnlineBtn;

  @NonNull
  public final LinearLayout rxTrackerStatusPayOnlineHeaderContainer;

  @NonNull
  public final TextView rxTrackerStatusWelcomeText;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private RxTrackerStatusTopSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView rxTrackerStatusGuestText, @NonNull TextView rxTrackerStatusOverviewCostLabel, @NonNull TextView rxTrackerStatusOverviewCostValue, @NonNull LinearLayout rxTrackerStatusOverviewIpBox, @NonNull TextView rxTrackerStatusOverviewIpRxNo, @NonNull TextView rxTrackerStatusOverviewOrderText, @NonNull LinearLayout rxTrackerStatusOverviewReadyBox, @NonNull TextView rxTrackerStatusOverviewReadyRxNo, @NonNull Button rxTrackerStatusPayOnlineBtn, @NonNull LinearLayout rxTrackerStatusPayOnlineHeaderContainer, @NonNull TextView rxTrackerStatusWelcomeText) {
    this.rootView = rootView;
    this.rxTrackerStatusGuestText = rxTrackerStatusGuestText;
    this.rxTrackerStatusOverviewCostLabel = rxTrackerStatusOverviewCostLabel;
    this.rxTrackerStatusOverviewCostValue = rxTrackerStatusOverviewCostValue;
    this.rxTrackerStatusOverviewIpBox = rxTrackerStatusOverviewIpBox;
    this.rxTrackerStatusOverviewIpRxNo = rxTrackerStatusOverviewIpRxNo;
    this.rxTrackerStatusOverviewOrderText = rxTrackerStatusOverviewOrderText;
    this.rxTrackerStatusOverviewReadyBox = rxTrackerStatusOverviewReadyBox;
    this.rxTrackerStatusOverviewReadyRxNo = rxTrackerStatusOverviewReadyRxNo;
    this.rxTrackerStatusPayOnlineBtn = rxTrackerStatusPayOnlineBtn;
    this.rxTrackerStatusPayOnlineHeaderContainer = rxTrackerStatusPayOnlineHeaderContainer;
    this.rxTrackerStatusWelcomeText = rxTrackerStatusWelcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusTopSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes stay unresolved
    // until something adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusTopSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the section's root; attaching is done afterwards by
    // addView, keeping the params the parent generated.
    View root = inflater.inflate(R.layout.rx_tracker_status_top_section, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusTopSectionBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // The labelled block serves as an early exit: each lookup sets id first, then breaks out on
    // null, leaving id on the absent view. If ready_box and welcome_text are both gone, the
    // message names ready_box, the earlier lookup.
    missingId: {
      id = R.id.rx_tracker_status_guest_text;
      TextView rxTrackerStatusGuestText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusGuestText == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_cost_label;
      TextView rxTrackerStatusOverviewCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewCostLabel == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_cost_value;
      TextView rxTrackerStatusOverviewCostValue = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewCostValue == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_ip_box;
      // findChildViewById is generic, so the assignment's type decides the cast; a view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      LinearLayout rxTrackerStatusOverviewIpBox = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewIpBox == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_ip_rx_no;
      TextView rxTrackerStatusOverviewIpRxNo = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewIpRxNo == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_order_text;
      TextView rxTrackerStatusOverviewOrderText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewOrderText == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_ready_box;
      LinearLayout rxTrackerStatusOverviewReadyBox = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewReadyBox == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_overview_ready_rx_no;
      TextView rxTrackerStatusOverviewReadyRxNo = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusOverviewReadyRxNo == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_pay_online_btn;
      Button rxTrackerStatusPayOnlineBtn = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusPayOnlineBtn == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_pay_online_header_container;
      LinearLayout rxTrackerStatusPayOnlineHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusPayOnlineHeaderContainer == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_welcome_text;
      TextView rxTrackerStatusWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusWelcomeText == null) {
        break missingId;
      }

      // All eleven views are non-null here; the root cast requires a LinearLayout root.
      return new RxTrackerStatusTopSectionBinding((LinearLayout) rootView, rxTrackerStatusGuestText, rxTrackerStatusOverviewCostLabel, rxTrackerStatusOverviewCostValue, rxTrackerStatusOverviewIpBox, rxTrackerStatusOverviewIpRxNo, rxTrackerStatusOverviewOrderText, rxTrackerStatusOverviewReadyBox, rxTrackerStatusOverviewReadyRxNo, rxTrackerStatusPayOnlineBtn, rxTrackerStatusPayOnlineHeaderContainer, rxTrackerStatusWelcomeText);
    }
    // Reached only through a break; getResourceName gives package:id/entry, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes through inflate to whatever code created the
    // section.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
