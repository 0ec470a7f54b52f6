/*
 * Binds the views of the fragment_web layout, whose root is a RelativeLayout: a loading view, a
 * toolbar, an included main toolbar and a WebView. Inflation goes through bind, which resolves
 * each id in turn. It throws a NullPointerException naming the first id it cannot find. Only a
 * full set of views reaches the private constructor.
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

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every argument was found, so none of the fields can be null.
   */
  private FragmentWebBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingAndMessageView loadingProgress, @NonNull Toolbar toolbar,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent; addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run loading_progress, toolbar, toolbar_layout, web_view. The first null breaks here
    // with id left on that view, so the error names it.
    missingId: {
      id = R.id.loading_progress;
      LoadingAndMessageView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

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
      // The included toolbar's root is wrapped in its own binding before the remaining lookup.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root of fragment_web must be a RelativeLayout for this cast to succeed.
      return new FragmentWebBinding((RelativeLayout) rootView, loadingProgress, toolbar,
          binding_toolbarLayout, webView);
    }
    // Converts the stored id to its resource name so the message reads e.g. "Missing required view
    // with ID: <package>:id/web_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
