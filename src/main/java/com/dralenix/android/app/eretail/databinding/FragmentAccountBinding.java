/*
 * Binds the account screen layout: a ConstraintLayout root with two ComposeViews, a Toolbar and an
 * included block that is bound as its own ToolbarMainBinding. inflate and bind work as in the
 * other bindings. bind builds the nested binding from the included view only after finding it, so
 * the outer object holds a ready inner binding rather than a raw view.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView accountNavigation;

  @NonNull
  public final ComposeView composeAccount;

  @NonNull
  public final Toolbar toolbarAccount;

  /**
   * Holds the nested binding, not the included root view itself.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView accountNavigation, @NonNull ComposeView composeAccount,
      @NonNull Toolbar toolbarAccount, @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.accountNavigation = accountNavigation;
    this.composeAccount = composeAccount;
    this.toolbarAccount = toolbarAccount;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_navigation;
      ComposeView accountNavigation = ViewBindings.findChildViewById(rootView, id);
      if (accountNavigation == null) {
        break missingId;
      }

      id = R.id.compose_account;
      ComposeView composeAccount = ViewBindings.findChildViewById(rootView, id);
      if (composeAccount == null) {
        break missingId;
      }

      id = R.id.toolbar_account;
      Toolbar toolbarAccount = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccount == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View because it is only handed on to ToolbarMainBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method. The missingId
      // path here reports only ids looked up in this block.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      return new FragmentAccountBinding((ConstraintLayout) rootView, accountNavigation,
          composeAccount, toolbarAccount, binding_toolbarLayout);
    }
    // Reached only when one of the four direct lookups returns null. For example, if
    // compose_account is absent, its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
