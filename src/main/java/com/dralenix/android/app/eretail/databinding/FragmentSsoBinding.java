/*
 * Holds typed references to the fragment_sso layout, whose root is a RelativeLayout holding a
 * WebView, a LoadingAndMessageView, a Toolbar and an included toolbar_layout. That included view
 * is wrapped as a ToolbarMainBinding, unlike the search filter and sort screens, which wrap theirs
 * as ToolbarWithTextBinding. inflate inflates the layout and passes its root to bind, which checks
 * the four ids in order and returns a binding only if all resolve; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSsoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingTest;

  @NonNull
  public final WebView ssoWeb;

  /**
   * A nested binding whose root is the view found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSso;

  private FragmentSsoBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingAndMessageView loadingTest, @NonNull WebView ssoWeb,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarSso) {
    this.rootView = rootView;
    this.loadingTest = loadingTest;
    this.ssoWeb = ssoWeb;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSso = toolbarSso;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root; attaching via addView with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsoBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_test;
      LoadingAndMessageView loadingTest = ViewBindings.findChildViewById(rootView, id);
      if (loadingTest == null) {
        break missingId;
      }

      id = R.id.sso_web;
      WebView ssoWeb = ViewBindings.findChildViewById(rootView, id);
      if (ssoWeb == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs after the null check, so ToolbarMainBinding.bind is always passed a found view.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_sso;
      Toolbar toolbarSso = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSso == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentSsoBinding((RelativeLayout) rootView, loadingTest, ssoWeb,
          binding_toolbarLayout, toolbarSso);
    }
    // If sso_web is absent, for example, id is still R.id.sso_web and the message names it in
    // "<package>:id/sso_web" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
