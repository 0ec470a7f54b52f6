/*
 * Binds the web sign-in layout. inflate builds the view tree and passes it to bind, which looks up
 * the progress bar and the web view by id. If a view is absent, bind throws naming the first
 * missing id. The resulting object holds the root and both views for the screen to use.
 */
package com.taltelin.mobile.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltelin.mobile.authentication.R;

/**
 * A view binding for <code>authentication_web.xml</code>: its root and the views the code reads, by id.
 */
public final class AuthenticationWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar authWebViewLoading;

  @NonNull
  public final WebView authenticationWebView;

  /**
   * The constructor is private, so instances come only from bind, after both views were found.
   */
  private AuthenticationWebBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar authWebViewLoading, @NonNull WebView authenticationWebView) {
    this.rootView = rootView;
    this.authWebViewLoading = authWebViewLoading;
    this.authenticationWebView = authenticationWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view below. This way the parent still
    // supplies layout params, while attaching stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.authentication_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationWebBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // id always holds the id being looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.auth_web_view_loading;
      ProgressBar authWebViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (authWebViewLoading == null) {
        break missingId;
      }

      id = R.id.authentication_web_view;
      WebView authenticationWebView = ViewBindings.findChildViewById(rootView, id);
      if (authenticationWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new AuthenticationWebBinding((LinearLayout) rootView, authWebViewLoading, authenticationWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

