/*
 * Inflates or wraps the toolbar_home layout and exposes its three ImageView children and its
 * collapsible root as typed fields. Both inflate overloads end in bind, which finds each required
 * child by ID in a fixed order and throws as soon as one is absent, so a constructed instance
 * always holds non-null views.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.home.AnimCollapsibleConstraintLayout;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final AnimCollapsibleConstraintLayout rootView;

  @NonNull
  public final ImageView account;

  @NonNull
  public final AnimCollapsibleConstraintLayout constraintLayoutToolbarHome;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView search;

  private ToolbarHomeBinding(@NonNull AnimCollapsibleConstraintLayout rootView,
      @NonNull ImageView account, @NonNull AnimCollapsibleConstraintLayout constraintLayoutToolbarHome,
      @NonNull ImageView imgLogo, @NonNull ImageView search) {
    this.rootView = rootView;
    this.account = account;
    this.constraintLayoutToolbarHome = constraintLayoutToolbarHome;
    this.imgLogo = imgLogo;
    this.search = search;
  }

  @Override
  @NonNull
  public AnimCollapsibleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params suited to that
    // parent; attaching is then done explicitly by addView.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that was not found,
    // and the code below turns that ID into the exception message.
    missingId: {
      id = R.id.account;
      ImageView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it throws ClassCastException if the layout's root is some
      // other view type.
      AnimCollapsibleConstraintLayout constraintLayoutToolbarHome = (AnimCollapsibleConstraintLayout) rootView;

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new ToolbarHomeBinding((AnimCollapsibleConstraintLayout) rootView, account,
          constraintLayoutToolbarHome, imgLogo, search);
    }
    // Reached only through a break; for example, a missing search view yields a message naming the
    // search ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
