/*
 * Binds the fragment_payeezy layout to typed references for a loading view, a WebView, a Toolbar
 * and a nested ToolbarMainBinding under a ConstraintLayout root. Both inflate methods end in bind,
 * which throws on the first child id it cannot find and otherwise returns a binding with all four
 * fields set.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPayeezyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingPayeezy;

  @NonNull
  public final WebView testWeb;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding over the view with id toolbar_layout, separate from the toolbar field. Its
   * children are resolved by ToolbarMainBinding.bind.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentPayeezyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingAndMessageView loadingPayeezy, @NonNull WebView testWeb,
      @NonNull Toolbar toolbar, @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.loadingPayeezy = loadingPayeezy;
    this.testWeb = testWeb;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayeezyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayeezyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off, then attaches by hand below, so bind always receives the layout
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_payeezy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayeezyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.loading_payeezy;
      LoadingAndMessageView loadingPayeezy = ViewBindings.findChildViewById(rootView, id);
      if (loadingPayeezy == null) {
        break missingId;
      }

      id = R.id.test_web;
      WebView testWeb = ViewBindings.findChildViewById(rootView, id);
      if (testWeb == null) {
        break missingId;
      }

      // Both toolbar and toolbar_layout are searched from rootView, so each id must be present
      // somewhere in the layout tree.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // Reached only if all four lookups succeed. A root that is not a ConstraintLayout fails at
      // this cast.
      return new FragmentPayeezyBinding((ConstraintLayout) rootView, loadingPayeezy, testWeb,
          toolbar, binding_toolbarLayout);
    }
    // id still holds the last id assigned, that is, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
