/*
 * Holds typed references to the profile screen's views: the root RelativeLayout, a button, a
 * bottom container, six edit fields, a loading view, a nested toolbar binding and a toolbar.
 * inflate builds the layout without attaching it, adds it to the parent only if asked, then calls
 * bind. bind looks up each view by id in a fixed order and stops at the first one that is missing,
 * throwing NullPointerException with that id's resource name. The toolbar_layout view is not
 * stored directly but wrapped by ToolbarMainBinding.bind, so its own views are reached through
 * toolbarLayout.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEditText;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnProfile;

  @NonNull
  public final FrameLayout containerBottomProfile;

  @NonNull
  public final ERetailEditText editBirthdayProfile;

  @NonNull
  public final ERetailEditText editEmailProfile;

  @NonNull
  public final ERetailEditText editFirstNameProfile;

  @NonNull
  public final ERetailEditText editLastNameProfile;

  @NonNull
  public final ERetailEditText editLoyaltyProfile;

  @NonNull
  public final ERetailEditText editPrimaryPhoneProfile;

  @NonNull
  public final LoadingAndMessageView loadingProfile;

  /**
   * A nested binding built over the included toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarProfile;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnProfile, @NonNull FrameLayout containerBottomProfile,
      @NonNull ERetailEditText editBirthdayProfile, @NonNull ERetailEditText editEmailProfile,
      @NonNull ERetailEditText editFirstNameProfile, @NonNull ERetailEditText editLastNameProfile,
      @NonNull ERetailEditText editLoyaltyProfile,
      @NonNull ERetailEditText editPrimaryPhoneProfile,
      @NonNull LoadingAndMessageView loadingProfile, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarProfile) {
    this.rootView = rootView;
    this.btnProfile = btnProfile;
    this.containerBottomProfile = containerBottomProfile;
    this.editBirthdayProfile = editBirthdayProfile;
    this.editEmailProfile = editEmailProfile;
    this.editFirstNameProfile = editFirstNameProfile;
    this.editLastNameProfile = editLastNameProfile;
    this.editLoyaltyProfile = editLoyaltyProfile;
    this.editPrimaryPhoneProfile = editPrimaryPhoneProfile;
    this.loadingProfile = loadingProfile;
    this.toolbarLayout = toolbarLayout;
    this.toolbarProfile = toolbarProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout root and not the
    // parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // If attachToParent is true, a non-null parent is required, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break out to the error path, with id still holding
    // the view that was not found.
    missingId: {
      id = R.id.btn_profile;
      AppCompatButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.container_bottom_profile;
      FrameLayout containerBottomProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomProfile == null) {
        break missingId;
      }

      id = R.id.edit_birthday_profile;
      ERetailEditText editBirthdayProfile = ViewBindings.findChildViewById(rootView, id);
      if (editBirthdayProfile == null) {
        break missingId;
      }

      id = R.id.edit_email_profile;
      ERetailEditText editEmailProfile = ViewBindings.findChildViewById(rootView, id);
      if (editEmailProfile == null) {
        break missingId;
      }

      id = R.id.edit_first_name_profile;
      ERetailEditText editFirstNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameProfile == null) {
        break missingId;
      }

      id = R.id.edit_last_name_profile;
      ERetailEditText editLastNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameProfile == null) {
        break missingId;
      }

      id = R.id.edit_loyalty_profile;
      ERetailEditText editLoyaltyProfile = ViewBindings.findChildViewById(rootView, id);
      if (editLoyaltyProfile == null) {
        break missingId;
      }

      id = R.id.edit_primary_phone_profile;
      ERetailEditText editPrimaryPhoneProfile = ViewBindings.findChildViewById(rootView, id);
      if (editPrimaryPhoneProfile == null) {
        break missingId;
      }

      id = R.id.loading_profile;
      LoadingAndMessageView loadingProfile = ViewBindings.findChildViewById(rootView, id);
      if (loadingProfile == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wraps the included toolbar view in its own binding once it is known to exist.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_profile;
      Toolbar toolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentProfileBinding((RelativeLayout) rootView, btnProfile, containerBottomProfile,
          editBirthdayProfile, editEmailProfile, editFirstNameProfile, editLastNameProfile,
          editLoyaltyProfile, editPrimaryPhoneProfile, loadingProfile, binding_toolbarLayout,
          toolbarProfile);
    }
    // The id is resolved to its full name in package:type/entry form, for example
    // com.dralenix.android.app.eretail:id/btn_profile.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only from a break. The NullPointerException message ends with the full name of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
