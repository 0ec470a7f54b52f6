/*
 * Wraps one inflated pharmacy details layout so callers reach its seven child views through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and passes them to the private constructor. A missing child
 * stops bind with an exception naming its id, so any binding that exists holds every view. Nothing
 * here changes after construction.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>rx_tracker_status_pharmacy_details.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusPharmacyDetailsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; callers add or show this view, not one of the
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsAddress1;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsAddress2;

  @NonNull
  public final ImageView rxTrackerPharmacyDetailsBannerLogo;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsHoursOfOperationText;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsHoursText;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsHoursTitle;

  @NonNull
  public final TextView rxTrackerPharmacyDetailsName;

  /**
   * Private, so bind is the only way in, and every field it sets was already found non-null.
   */
  private RxTrackerStatusPharmacyDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView rxTrackerPharmacyDetailsAddress1, @NonNull TextView rxTrackerPharmacyDetailsAddress2, @NonNull ImageView rxTrackerPharmacyDetailsBannerLogo, @NonNull TextView rxTrackerPharmacyDetailsHoursOfOperationText, @NonNull TextView rxTrackerPharmacyDetailsHoursText, @NonNull TextView rxTrackerPharmacyDetailsHoursTitle, @NonNull TextView rxTrackerPharmacyDetailsName) {
    this.rootView = rootView;
    this.rxTrackerPharmacyDetailsAddress1 = rxTrackerPharmacyDetailsAddress1;
    this.rxTrackerPharmacyDetailsAddress2 = rxTrackerPharmacyDetailsAddress2;
    this.rxTrackerPharmacyDetailsBannerLogo = rxTrackerPharmacyDetailsBannerLogo;
    this.rxTrackerPharmacyDetailsHoursOfOperationText = rxTrackerPharmacyDetailsHoursOfOperationText;
    this.rxTrackerPharmacyDetailsHoursText = rxTrackerPharmacyDetailsHoursText;
    this.rxTrackerPharmacyDetailsHoursTitle = rxTrackerPharmacyDetailsHoursTitle;
    this.rxTrackerPharmacyDetailsName = rxTrackerPharmacyDetailsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusPharmacyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
    // so they are dropped; pass a parent for them to apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusPharmacyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while the call still returns
    // the layout's own root; with true it would return the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.rx_tracker_status_pharmacy_details, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusPharmacyDetailsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that was not
    // found; with both address views missing, the error names address1 only.
    missingId: {
      id = R.id.rx_tracker_pharmacy_details_address1;
      // findChildViewById searches the root's descendants, and the local's declared type decides
      // the cast, so a view of another class under this id throws ClassCastException here.
      TextView rxTrackerPharmacyDetailsAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsAddress1 == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_address2;
      TextView rxTrackerPharmacyDetailsAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsAddress2 == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_banner_logo;
      ImageView rxTrackerPharmacyDetailsBannerLogo = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsBannerLogo == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_hours_of_operation_text;
      TextView rxTrackerPharmacyDetailsHoursOfOperationText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsHoursOfOperationText == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_hours_text;
      TextView rxTrackerPharmacyDetailsHoursText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsHoursText == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_hours_title;
      TextView rxTrackerPharmacyDetailsHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsHoursTitle == null) {
        break missingId;
      }

      id = R.id.rx_tracker_pharmacy_details_name;
      TextView rxTrackerPharmacyDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerPharmacyDetailsName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new RxTrackerStatusPharmacyDetailsBinding((LinearLayout) rootView, rxTrackerPharmacyDetailsAddress1, rxTrackerPharmacyDetailsAddress2, rxTrackerPharmacyDetailsBannerLogo, rxTrackerPharmacyDetailsHoursOfOperationText, rxTrackerPharmacyDetailsHoursText, rxTrackerPharmacyDetailsHoursTitle, rxTrackerPharmacyDetailsName);
    }
    // Reached only after a break; getResourceName turns the number into a readable name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
