/*
 * Binds the custom spinner layout by giving typed access to an AppCompatSpinner and two hint text
 * views under a RelativeLayout root. The inflate overloads build the tree from
 * R.layout.view_custom_spinner and pass it to bind. bind checks the three child ids in turn and
 * throws a NullPointerException naming the first one that is missing. The containerSpinner field
 * is the root itself rather than a child.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ViewCustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerSpinner;

  @NonNull
  public final AppCompatSpinner spinnerCustom;

  @NonNull
  public final TextView txtFloatingHintSpinner;

  @NonNull
  public final TextView txtHintSpinner;

  private ViewCustomSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerSpinner, @NonNull AppCompatSpinner spinnerCustom,
      @NonNull TextView txtFloatingHintSpinner, @NonNull TextView txtHintSpinner) {
    this.rootView = rootView;
    this.containerSpinner = containerSpinner;
    this.spinnerCustom = spinnerCustom;
    this.txtFloatingHintSpinner = txtFloatingHintSpinner;
    this.txtHintSpinner = txtHintSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the container that is the root itself
      // is taken by cast instead. That cast runs first, so a root that is not a RelativeLayout
      // fails with ClassCastException before any lookup.
      RelativeLayout containerSpinner = (RelativeLayout) rootView;

      // If spinner_custom is present but txt_floating_hint_spinner is not, id holds
      // R.id.txt_floating_hint_spinner when the block is exited, and txt_hint_spinner is never
      // looked up.
      id = R.id.spinner_custom;
      AppCompatSpinner spinnerCustom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCustom == null) {
        break missingId;
      }

      id = R.id.txt_floating_hint_spinner;
      TextView txtFloatingHintSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txtFloatingHintSpinner == null) {
        break missingId;
      }

      id = R.id.txt_hint_spinner;
      TextView txtHintSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txtHintSpinner == null) {
        break missingId;
      }

      // rootView and containerSpinner are the same object here, so getRoot() and the public
      // containerSpinner field refer to one view.
      return new ViewCustomSpinnerBinding((RelativeLayout) rootView, containerSpinner, spinnerCustom,
          txtFloatingHintSpinner, txtHintSpinner);
    }
    // The id left by the failed lookup becomes a full resource name in package:type/entry form,
    // which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
