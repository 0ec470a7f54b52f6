/*
 * Binds the eleven views of the date and time picker layout to typed fields. One of them is an
 * included toolbar wrapped in a nested ToolbarMainBinding. Both inflate overloads end in bind.
 * bind looks up each id in a fixed order, binds the include partway through, and either builds the
 * binding or throws an exception naming the first id it could not find. The fields are final
 * references set once by the private constructor, with no other state.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerDate;

  /**
   * containerTime has the same ConstraintLayout type as the root, but it is a separate descendant
   * found by id; bind never returns the root for it.
   */
  @NonNull
  public final ConstraintLayout containerTime;

  @NonNull
  public final LoadingAndMessageView loadingTimePickerTime;

  @NonNull
  public final RecyclerView recyclerDatesTimePicker;

  @NonNull
  public final RecyclerView recyclerTimes;

  /**
   * A nested binding, not a view: the toolbar include's children are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarTimePickerTime;

  @NonNull
  public final TextView txtAgeRestriction;

  @NonNull
  public final TextView txtFeeDisclaimerTimePickerTime;

  @NonNull
  public final TextView txtNoSlotsDatePicker;

  @NonNull
  public final TextView txtNoSlotsTimePicker;

  /**
   * Only bind constructs this, so every instance has all eleven references non-null.
   */
  private FragmentDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerDate, @NonNull ConstraintLayout containerTime,
      @NonNull LoadingAndMessageView loadingTimePickerTime,
      @NonNull RecyclerView recyclerDatesTimePicker, @NonNull RecyclerView recyclerTimes,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarTimePickerTime,
      @NonNull TextView txtAgeRestriction, @NonNull TextView txtFeeDisclaimerTimePickerTime,
      @NonNull TextView txtNoSlotsDatePicker, @NonNull TextView txtNoSlotsTimePicker) {
    this.rootView = rootView;
    this.containerDate = containerDate;
    this.containerTime = containerTime;
    this.loadingTimePickerTime = loadingTimePickerTime;
    this.recyclerDatesTimePicker = recyclerDatesTimePicker;
    this.recyclerTimes = recyclerTimes;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTimePickerTime = toolbarTimePickerTime;
    this.txtAgeRestriction = txtAgeRestriction;
    this.txtFeeDisclaimerTimePickerTime = txtFeeDisclaimerTimePickerTime;
    this.txtNoSlotsDatePicker = txtNoSlotsDatePicker;
    this.txtNoSlotsTimePicker = txtNoSlotsTimePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to produce layout params from
    // and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build matching layout params
    // without adding the view. The add happens next, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The exception reports the first absent id in this order. For example, if container_time
      // and recycler_times were both absent, only container_time would be named.
      id = R.id.container_date;
      RelativeLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }

      id = R.id.container_time;
      ConstraintLayout containerTime = ViewBindings.findChildViewById(rootView, id);
      if (containerTime == null) {
        break missingId;
      }

      id = R.id.loading_time_picker_time;
      LoadingAndMessageView loadingTimePickerTime = ViewBindings.findChildViewById(rootView, id);
      if (loadingTimePickerTime == null) {
        break missingId;
      }

      id = R.id.recycler_dates_time_picker;
      RecyclerView recyclerDatesTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDatesTimePicker == null) {
        break missingId;
      }

      id = R.id.recycler_times;
      RecyclerView recyclerTimes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimes == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The include's root is looked up as a plain View.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. If it throws, toolbar_time_picker_time
      // and the later ids are never checked, and its exception passes out unchanged instead of
      // producing the message below.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_time_picker_time;
      Toolbar toolbarTimePickerTime = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTimePickerTime == null) {
        break missingId;
      }

      id = R.id.txt_age_restriction;
      TextView txtAgeRestriction = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeRestriction == null) {
        break missingId;
      }

      id = R.id.txt_fee_disclaimer_time_picker_time;
      TextView txtFeeDisclaimerTimePickerTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFeeDisclaimerTimePickerTime == null) {
        break missingId;
      }

      id = R.id.txt_no_slots_date_picker;
      TextView txtNoSlotsDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSlotsDatePicker == null) {
        break missingId;
      }

      id = R.id.txt_no_slots_time_picker;
      TextView txtNoSlotsTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSlotsTimePicker == null) {
        break missingId;
      }

      // The root is cast only after every lookup and the nested bind succeed. A root of another
      // type fails here with ClassCastException.
      return new FragmentDateTimeBinding((ConstraintLayout) rootView, containerDate, containerTime,
          loadingTimePickerTime, recyclerDatesTimePicker, recyclerTimes, binding_toolbarLayout,
          toolbarTimePickerTime, txtAgeRestriction, txtFeeDisclaimerTimePickerTime,
          txtNoSlotsDatePicker, txtNoSlotsTimePicker);
    }
    // Reached only by a break, so id holds the failed lookup's id. getResourceName renders it as
    // package:type/entry, for example ...:id/txt_no_slots_time_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
