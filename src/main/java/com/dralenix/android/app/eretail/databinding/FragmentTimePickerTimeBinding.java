/*
 * Binds the views of the fragment_time_picker_time layout to typed fields: a loading view, a
 * recycler of times, an included main toolbar, a toolbar and three text views. Callers then need
 * no lookups of their own. Either inflate overload inflates the layout and hands its root to bind.
 * bind finds each required view by id and only then calls the private constructor. A missing view
 * ends binding with a NullPointerException naming its id. The fields are final and set once, so a
 * binding always reflects the view tree it was made from.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentTimePickerTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingTimePickerTime;

  @NonNull
  public final RecyclerView recyclerTimes;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarTimePickerTime;

  @NonNull
  public final TextView txtAgeRestriction;

  @NonNull
  public final TextView txtFeeDisclaimerTimePickerTime;

  @NonNull
  public final TextView txtNoSlotsTimePicker;

  /**
   * Private, so instances come only from bind. Arguments are positional and three are TextViews,
   * so a swapped order in the call from bind would still compile but point fields at the wrong
   * views.
   */
  private FragmentTimePickerTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingTimePickerTime, @NonNull RecyclerView recyclerTimes,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarTimePickerTime,
      @NonNull TextView txtAgeRestriction,
      @NonNull TextView txtFeeDisclaimerTimePickerTime,
      @NonNull TextView txtNoSlotsTimePicker) {
    this.rootView = rootView;
    this.loadingTimePickerTime = loadingTimePickerTime;
    this.recyclerTimes = recyclerTimes;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTimePickerTime = toolbarTimePickerTime;
    this.txtAgeRestriction = txtAgeRestriction;
    this.txtFeeDisclaimerTimePickerTime = txtFeeDisclaimerTimePickerTime;
    this.txtNoSlotsTimePicker = txtNoSlotsTimePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimePickerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimePickerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent. A parent, when
    // given, only supplies layout params here. Attaching happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_time_picker_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimePickerTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and any null breaks out of this block, skipping the
    // return and reaching the throw. Example: if recycler_times is absent, the loading view is
    // found, the scan stops at the second lookup and the message names recycler_times.
    missingId: {
      id = R.id.loading_time_picker_time;
      LoadingAndMessageView loadingTimePickerTime = ViewBindings.findChildViewById(rootView, id);
      if (loadingTimePickerTime == null) {
        break missingId;
      }

      id = R.id.recycler_times;
      RecyclerView recyclerTimes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimes == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and wrapped by ToolbarMainBinding.bind, so
      // the field stores that nested binding.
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

      id = R.id.txt_no_slots_time_picker;
      TextView txtNoSlotsTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSlotsTimePicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all lookups succeeded.
      return new FragmentTimePickerTimeBinding((ConstraintLayout) rootView, loadingTimePickerTime,
          recyclerTimes, binding_toolbarLayout, toolbarTimePickerTime, txtAgeRestriction,
          txtFeeDisclaimerTimePickerTime, txtNoSlotsTimePicker);
    }
    // getResourceName turns the numeric id into its package:id/name form, such as
    // <package>:id/txt_no_slots_time_picker, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
