/*
 * A view binding that inflates or binds the returns activity layout and keeps its root and
 * fragment container. bind checks that the container exists and fails with the missing view's
 * resource name otherwise.
 */
package com.taltelin.mobile.returns.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltelin.mobile.R;

/**
 * A view binding for <code>returns_activity.xml</code>: its root and the views the code reads, by id.
 */
public final class ReturnsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout returnsFragmentContainer;

  private ReturnsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout returnsFragmentContainer) {
    this.rootView = rootView;
    this.returnsFragmentContainer = returnsFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The view is added only when asked, and then parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.returns_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnsActivityBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // A missing view breaks out of the block with id still holding that view's id, which the
    // exception then names.
    missingId: {
      id = R.id.returns_fragment_container;
      // Searches the root's children and their descendants; the root itself is not matched.
      FrameLayout returnsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnsFragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ReturnsActivityBinding((LinearLayout) rootView, returnsFragmentContainer);
    }
    // getResourceName gives the full "package:id/name" form, such as
    // "com.taltelin.mobile:id/returns_fragment_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

