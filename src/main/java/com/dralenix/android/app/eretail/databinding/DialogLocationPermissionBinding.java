/*
 * Binds the location permission dialog layout: a ConstraintLayout root with seven required
 * children, namely two AppCompatButtons, an AppCompatTextView, a TextView, an ImageView, a Flow
 * helper and one plain View. Either inflate method loads the layout and passes its root to bind.
 * bind finds the children in order and throws on the first one absent, so a returned binding
 * always has every field set.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class DialogLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNoThanksLocationPermissionDialog;

  @NonNull
  public final AppCompatButton btnOkayLocationPermissionDialog;

  @NonNull
  public final View divider1LocationPermissionDialog;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imgClosePermission;

  @NonNull
  public final AppCompatTextView txtDisclaimerLocationPermissionDialog;

  @NonNull
  public final TextView txtTitleLocationPermissionDialog;

  private DialogLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNoThanksLocationPermissionDialog,
      @NonNull AppCompatButton btnOkayLocationPermissionDialog,
      @NonNull View divider1LocationPermissionDialog, @NonNull Flow flow,
      @NonNull ImageView imgClosePermission,
      @NonNull AppCompatTextView txtDisclaimerLocationPermissionDialog,
      @NonNull TextView txtTitleLocationPermissionDialog) {
    this.rootView = rootView;
    this.btnNoThanksLocationPermissionDialog = btnNoThanksLocationPermissionDialog;
    this.btnOkayLocationPermissionDialog = btnOkayLocationPermissionDialog;
    this.divider1LocationPermissionDialog = divider1LocationPermissionDialog;
    this.flow = flow;
    this.imgClosePermission = imgClosePermission;
    this.txtDisclaimerLocationPermissionDialog = txtDisclaimerLocationPermissionDialog;
    this.txtTitleLocationPermissionDialog = txtTitleLocationPermissionDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form is the same as passing null and false: nothing is attached, and no parent
    // shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_location_permission, parent, false);
    // Attaching is done here with addView rather than by the inflater, so one inflate call serves
    // both cases. When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_no_thanks_location_permission_dialog;
      AppCompatButton btnNoThanksLocationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanksLocationPermissionDialog == null) {
        break missingId;
      }

      id = R.id.btn_okay_location_permission_dialog;
      AppCompatButton btnOkayLocationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOkayLocationPermissionDialog == null) {
        break missingId;
      }

      // The id name has an underscore before the digit while the field name drops it, so a search
      // for one name will not find the other.
      id = R.id.divider_1_location_permission_dialog;
      View divider1LocationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (divider1LocationPermissionDialog == null) {
        break missingId;
      }

      // R.id.flow is the same id name that DialogEretailBinding looks up. The search runs only
      // under this rootView, so the two layouts do not clash.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.img_close_permission;
      ImageView imgClosePermission = ViewBindings.findChildViewById(rootView, id);
      if (imgClosePermission == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_location_permission_dialog;
      // The target type is inferred from the assignment. If the view under this id were a
      // different class, a ClassCastException would come from this line instead of the missing-id
      // error.
      AppCompatTextView txtDisclaimerLocationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerLocationPermissionDialog == null) {
        break missingId;
      }

      id = R.id.txt_title_location_permission_dialog;
      TextView txtTitleLocationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLocationPermissionDialog == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogLocationPermissionBinding((ConstraintLayout) rootView,
          btnNoThanksLocationPermissionDialog, btnOkayLocationPermissionDialog,
          divider1LocationPermissionDialog, flow, imgClosePermission,
          txtDisclaimerLocationPermissionDialog, txtTitleLocationPermissionDialog);
    }
    // For example, if the close image were absent, the message would end with
    // img_close_permission's resource name, and the last two lookups would be skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
