/*
 * Wraps a LinearLayout header holding an icon image and a text view, and exposes both as non-null
 * final fields. inflate builds the tree, optionally adds it to a parent and passes it to bind.
 * bind finds both views before creating the instance and throws naming the first one that is
 * missing.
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
 * A view binding for <code>rx_tracker_status_header.xml</code>: its root and the views the code reads, by id.
 */
public final class RxTrackerStatusHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rxTrackerStatusHeaderIcon;

  @NonNull
  public final TextView rxTrackerStatusHeaderText;

  /**
   * Private, so instances come only from bind with both views already found.
   */
  private RxTrackerStatusHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView rxTrackerStatusHeaderIcon, @NonNull TextView rxTrackerStatusHeaderText) {
    this.rootView = rootView;
    this.rxTrackerStatusHeaderIcon = rxTrackerStatusHeaderIcon;
    this.rxTrackerStatusHeaderText = rxTrackerStatusHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxTrackerStatusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxTrackerStatusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false and the root is added by hand, because attaching during inflation would
    // return the parent instead of the header root.
    View root = inflater.inflate(R.layout.rx_tracker_status_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RxTrackerStatusHeaderBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // The icon is checked before the text, so when both are absent the error names
    // rx_tracker_status_header_icon.
    missingId: {
      id = R.id.rx_tracker_status_header_icon;
      ImageView rxTrackerStatusHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusHeaderIcon == null) {
        break missingId;
      }

      id = R.id.rx_tracker_status_header_text;
      TextView rxTrackerStatusHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (rxTrackerStatusHeaderText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast after both lookups have
      // passed.
      return new RxTrackerStatusHeaderBinding((LinearLayout) rootView, rxTrackerStatusHeaderIcon, rxTrackerStatusHeaderText);
    }
    // Maps the missing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
