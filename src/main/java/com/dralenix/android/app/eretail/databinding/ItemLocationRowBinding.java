/*
 * Binds a store location row: a ConstraintLayout root with a chevron ImageView, a divider View and
 * six TextViews for name, address, distance, phone and two status labels. inflate creates
 * item_location_row and hands it to bind. bind resolves all eight children by id before
 * constructing the binding, so callers never see a partly filled instance.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemLocationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * Declared as plain View, so the divider's widget class can change without affecting this
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtLocationAddress;

  @NonNull
  public final TextView txtLocationDistance;

  @NonNull
  public final TextView txtLocationName;

  @NonNull
  public final TextView txtLocationPhone;

  @NonNull
  public final TextView txtPreviouslyShopped;

  @NonNull
  public final TextView txtSelected;

  private ItemLocationRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull View divider, @NonNull TextView txtLocationAddress,
      @NonNull TextView txtLocationDistance, @NonNull TextView txtLocationName,
      @NonNull TextView txtLocationPhone, @NonNull TextView txtPreviouslyShopped,
      @NonNull TextView txtSelected) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.divider = divider;
    this.txtLocationAddress = txtLocationAddress;
    this.txtLocationDistance = txtLocationDistance;
    this.txtLocationName = txtLocationName;
    this.txtLocationPhone = txtLocationPhone;
    this.txtPreviouslyShopped = txtPreviouslyShopped;
    this.txtSelected = txtSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate ignores any parent-specific layout params in the root element, since
    // there is no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater, and it
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_location_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationRowBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error below always names exactly one missing child.
    int id;
    missingId: {
      // Lookups go chevron, divider, then the six TextViews. If divider and txt_selected were both
      // absent, the message would name divider only.
      id = R.id.chevron;
      // Assignment casts the found view to ImageView, so a child with this id of another class
      // fails with ClassCastException rather than the missing-id path.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txt_location_address;
      TextView txtLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationAddress == null) {
        break missingId;
      }

      id = R.id.txt_location_distance;
      TextView txtLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationDistance == null) {
        break missingId;
      }

      id = R.id.txt_location_name;
      TextView txtLocationName = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationName == null) {
        break missingId;
      }

      id = R.id.txt_location_phone;
      TextView txtLocationPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationPhone == null) {
        break missingId;
      }

      id = R.id.txt_previously_shopped;
      TextView txtPreviouslyShopped = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviouslyShopped == null) {
        break missingId;
      }

      id = R.id.txt_selected;
      TextView txtSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails at this cast after all children
      // were found.
      return new ItemLocationRowBinding((ConstraintLayout) rootView, chevron, divider,
          txtLocationAddress, txtLocationDistance, txtLocationName, txtLocationPhone,
          txtPreviouslyShopped, txtSelected);
    }
    // The int id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
