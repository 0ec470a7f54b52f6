/*
 * Binds this fragment's layout to typed references for a loading view, a FrameLayout wrapper, a
 * Toolbar and a toolbar include. bind resolves those four ids in order and builds the object only
 * when all are present; otherwise it throws a NullPointerException that names the first absent
 * resource. The view at toolbar_layout is wrapped in a nested ToolbarMainBinding rather than kept
 * as a plain view.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentFlippDigitalCircularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loading;

  @NonNull
  public final FrameLayout storefrontWrapper;

  @NonNull
  public final Toolbar toolbarFlippCircular;

  /**
   * A nested binding for the included toolbar layout, separate from the Toolbar field above, which
   * is looked up directly.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentFlippDigitalCircularBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loading, @NonNull FrameLayout storefrontWrapper,
      @NonNull Toolbar toolbarFlippCircular, @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.storefrontWrapper = storefrontWrapper;
    this.toolbarFlippCircular = toolbarFlippCircular;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlippDigitalCircularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlippDigitalCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, is what bind receives; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_flipp_digital_circular, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlippDigitalCircularBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookup order decides what gets reported: with both loading and storefront_wrapper absent,
      // the exception names loading.
      id = R.id.loading;
      LoadingAndMessageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.storefront_wrapper;
      FrameLayout storefrontWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storefrontWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar_flipp_circular;
      Toolbar toolbarFlippCircular = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFlippCircular == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Kept as a plain View until it passes the null check, then handed to the nested bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // Only reached when all four views exist; the root must be a ConstraintLayout or the cast
      // fails.
      return new FragmentFlippDigitalCircularBinding((ConstraintLayout) rootView, loading,
          storefrontWrapper, toolbarFlippCircular, binding_toolbarLayout);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
