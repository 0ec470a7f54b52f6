/*
 * Binds the addresses layout, whose only required child is a toolbar, to typed references. The
 * inflate overloads build the layout and hand its root to bind, which checks the toolbar id and
 * then constructs the binding.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbarOrderPreferences;

  private FragmentAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbarOrderPreferences) {
    this.rootView = rootView;
    this.toolbarOrderPreferences = toolbarOrderPreferences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated view, not the parent, is returned and bound; the
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressesBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is used. A miss reports
    // toolbar_order_preferences by its full resource name and throws NullPointerException.
    Toolbar toolbarOrderPreferences = ViewBindings.findChildViewById(rootView, R.id.toolbar_order_preferences);
    if (toolbarOrderPreferences == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar_order_preferences);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout only after the toolbar check, so a wrong root type
    // surfaces here as ClassCastException.
    return new FragmentAddressesBinding((ConstraintLayout) rootView, toolbarOrderPreferences);
  }
}
