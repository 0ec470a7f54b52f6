/*
 * Binds the date-list screen of a time picker to typed view references: a RecyclerView, a text
 * view, a toolbar and the included toolbar layout. bind fetches these four in order and throws,
 * naming the first one absent, if any lookup fails; the inflate methods build the tree and then
 * call bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentTimePickerDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerDatesTimePicker;

  /**
   * A nested binding for the included toolbar layout rather than a plain View.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarTimePickerDates;

  @NonNull
  public final TextView txtNoSlotsDatePicker;

  private FragmentTimePickerDateBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerDatesTimePicker, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarTimePickerDates, @NonNull TextView txtNoSlotsDatePicker) {
    this.rootView = rootView;
    this.recyclerDatesTimePicker = recyclerDatesTimePicker;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTimePickerDates = toolbarTimePickerDates;
    this.txtNoSlotsDatePicker = txtNoSlotsDatePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimePickerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimePickerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_time_picker_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimePickerDateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters for the error: if recycler_dates_time_picker is missing, it is reported, and
    // the toolbar lookups are skipped.
    missingId: {
      id = R.id.recycler_dates_time_picker;
      RecyclerView recyclerDatesTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDatesTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wrapping the include here resolves its inner views in the same pass.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_time_picker_dates;
      Toolbar toolbarTimePickerDates = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTimePickerDates == null) {
        break missingId;
      }

      id = R.id.txt_no_slots_date_picker;
      TextView txtNoSlotsDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSlotsDatePicker == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a RelativeLayout root.
      return new FragmentTimePickerDateBinding((RelativeLayout) rootView, recyclerDatesTimePicker,
          binding_toolbarLayout, toolbarTimePickerDates, txtNoSlotsDatePicker);
    }
    // Converts the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
