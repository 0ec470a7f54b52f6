/*
 * Binds the views of the fragment_web_checkout layout, rooted in a RelativeLayout, to a loading
 * view, a toolbar, an included main toolbar and a WebView. Each inflate path passes the inflated
 * root to bind. bind checks the four ids in order and constructs the binding only if none is
 * missing. On the first missing id it throws a NullPointerException carrying that id's name.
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

public final class FragmentWebCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingAndMessageView loadingProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nested binding for the included toolbar layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final WebView webView;

  /**
   * Private and called only from bind, whose argument order must match these parameters.
   */
  private FragmentWebCheckoutBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentWebCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the checkout layout's own root. The parent, if
    // any, serves only for layout params until addView attaches explicitly.
    View root = inflater.inflate(R.layout.fragment_web_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebCheckoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup records its id first. A null jumps past the return to the throw, so, for
    // example, a missing toolbar after loading_progress was found reports toolbar.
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
      // The included view is passed to ToolbarMainBinding.bind and kept as a nested binding, not
      // as a View.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; another type fails the cast with
      // ClassCastException.
      return new FragmentWebCheckoutBinding((RelativeLayout) rootView, loadingProgress, toolbar,
          binding_toolbarLayout, webView);
    }
    // The resource name, rather than the raw integer, makes the missing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
