/*
 * Binds the fragment_membership_selection layout. bind finds three child views and an included
 * toolbar layout by id, wraps the included layout in its own ToolbarMainBinding, and passes
 * everything to the private constructor, throwing with the first missing id otherwise. inflate
 * creates the tree, optionally attaches it, then binds.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentMembershipSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMoreInfo;

  @NonNull
  public final LinearLayout linearMembershipSelection;

  /**
   * Holds a nested binding rather than a view, so the included layout's own views are reached
   * through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarMembershipSelection;

  private FragmentMembershipSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMoreInfo,
      @NonNull LinearLayout linearMembershipSelection, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarMembershipSelection) {
    this.rootView = rootView;
    this.btnMoreInfo = btnMoreInfo;
    this.linearMembershipSelection = linearMembershipSelection;
    this.toolbarLayout = toolbarLayout;
    this.toolbarMembershipSelection = toolbarMembershipSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself. The parent, if any, only
    // supplies LayoutParams, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_membership_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_more_info;
      AppCompatButton btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.linear_membership_selection;
      LinearLayout linearMembershipSelection = ViewBindings.findChildViewById(rootView, id);
      if (linearMembershipSelection == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because only the nested binding, not this view, is stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The found view is handed to ToolbarMainBinding.bind before the last lookup runs, so that
      // nested binding is built even when toolbar_membership_selection later turns out to be
      // missing.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_membership_selection;
      Toolbar toolbarMembershipSelection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMembershipSelection == null) {
        break missingId;
      }

      return new FragmentMembershipSelectionBinding((ConstraintLayout) rootView, btnMoreInfo,
          linearMembershipSelection, binding_toolbarLayout, toolbarMembershipSelection);
    }
    // Reached only by a break; id names the first lookup that failed, and getResourceName turns it
    // into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
