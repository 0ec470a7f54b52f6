/*
 * Gives typed access to the optup_month_section layout: a LinearLayout root with two chevron image
 * buttons, a LinearLayout group and two text views, monthName and orderIncluded. inflate creates
 * the tree and passes it to bind. bind resolves all five by id in declaration order and throws,
 * naming the first id not found, before any binding exists.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>optup_month_section.xml</code>: its root and the views the code reads, by id.
 */
public final class OptupMonthSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton leftChevron;
  @NonNull
  public final LinearLayout monthNameOrderGroup;
  @NonNull
  public final TextView monthName;
  @NonNull
  public final TextView orderIncluded;
  @NonNull
  public final ImageButton rightChevron;

  private OptupMonthSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton leftChevron, @NonNull LinearLayout monthNameOrderGroup, @NonNull TextView monthName, @NonNull TextView orderIncluded, @NonNull ImageButton rightChevron) {
    this.rootView = rootView;
    this.leftChevron = leftChevron;
    this.monthNameOrderGroup = monthNameOrderGroup;
    this.monthName = monthName;
    this.orderIncluded = orderIncluded;
    this.rightChevron = rightChevron;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptupMonthSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptupMonthSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes parent's layout params without attaching; the addView below
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.optup_month_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptupMonthSectionBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    // Example: a layout lacking right_chevron passes the first four lookups, leaves id at
    // R.id.right_chevron and breaks to the throw. The four views already found are discarded.
    missingId: {
      id = R.id.left_chevron;
      ImageButton leftChevron = ViewBindings.findChildViewById(rootView, id);
      if (leftChevron == null) {
        break missingId;
      }
      // monthNameOrderGroup is a LinearLayout found by id apart from the root. monthName and
      // orderIncluded are still looked up from rootView, so they are found wherever they sit
      // beneath it.
      id = R.id.month_name_order_group;
      LinearLayout monthNameOrderGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthNameOrderGroup == null) {
        break missingId;
      }
      id = R.id.month_name;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }
      id = R.id.order_included;
      TextView orderIncluded = ViewBindings.findChildViewById(rootView, id);
      if (orderIncluded == null) {
        break missingId;
      }
      id = R.id.right_chevron;
      ImageButton rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new OptupMonthSectionBinding((LinearLayout) rootView, leftChevron, monthNameOrderGroup, monthName, orderIncluded, rightChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
