/*
 * Maps the contact info form layout onto typed fields. These are a button, a bottom container,
 * three ERetailEditText inputs, a toolbar, and a nested ToolbarMainBinding for an included layout.
 * inflate loads fragment_contact_info and passes the root to bind. bind finds each view by id, in
 * field order, and stops at the first one missing. The included toolbar_layout view is bound
 * through ToolbarMainBinding.bind rather than stored as a raw view, so callers reach its children
 * through that nested binding.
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

public final class FragmentContactInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnContactInfo;

  @NonNull
  public final FrameLayout containerBottomContactInfo;

  @NonNull
  public final ERetailEditText editFirstNameContactInfo;

  @NonNull
  public final ERetailEditText editLastNameContactInfo;

  @NonNull
  public final ERetailEditText editPrimaryPhoneContactInfo;

  @NonNull
  public final Toolbar toolbarContactInfo;

  /**
   * Holds a nested binding rather than a View. The included layout's own children are reached
   * through it, not through this class.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentContactInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnContactInfo,
      @NonNull FrameLayout containerBottomContactInfo,
      @NonNull ERetailEditText editFirstNameContactInfo,
      @NonNull ERetailEditText editLastNameContactInfo,
      @NonNull ERetailEditText editPrimaryPhoneContactInfo, @NonNull Toolbar toolbarContactInfo,
      @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnContactInfo = btnContactInfo;
    this.containerBottomContactInfo = containerBottomContactInfo;
    this.editFirstNameContactInfo = editFirstNameContactInfo;
    this.editLastNameContactInfo = editLastNameContactInfo;
    this.editPrimaryPhoneContactInfo = editPrimaryPhoneContactInfo;
    this.toolbarContactInfo = toolbarContactInfo;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent. A true
    // attachToParent with a null parent fails at addView before bind.
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // Each step writes its id before searching, so on a break id names the view that failed. For
    // example, a missing edit_last_name_contact_info stops after the first three lookups succeed.
    missingId: {
      id = R.id.btn_contact_info;
      AppCompatButton btnContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnContactInfo == null) {
        break missingId;
      }

      id = R.id.container_bottom_contact_info;
      FrameLayout containerBottomContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomContactInfo == null) {
        break missingId;
      }

      id = R.id.edit_first_name_contact_info;
      ERetailEditText editFirstNameContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameContactInfo == null) {
        break missingId;
      }

      id = R.id.edit_last_name_contact_info;
      ERetailEditText editLastNameContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameContactInfo == null) {
        break missingId;
      }

      id = R.id.edit_primary_phone_contact_info;
      ERetailEditText editPrimaryPhoneContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (editPrimaryPhoneContactInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_contact_info;
      Toolbar toolbarContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContactInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it is only the root of the included layout. Its typed
      // children come from the nested bind below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the included root is found. If ToolbarMainBinding.bind cannot find one of
      // its own views, its error propagates from here rather than through this method's message
      // below.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all lookups pass.
      return new FragmentContactInfoBinding((RelativeLayout) rootView, btnContactInfo,
          containerBottomContactInfo, editFirstNameContactInfo, editLastNameContactInfo,
          editPrimaryPhoneContactInfo, toolbarContactInfo, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
