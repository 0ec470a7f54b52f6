/*
 * Gives typed access to the optup_about layout. Both inflate overloads build the view tree and
 * pass it to bind, which looks up the get_more_info button under the root and wraps both in a
 * binding, or throws if the button is absent. Callers then use getMoreInfo and attach getRoot
 * where they need it.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>optup_about.xml</code>: its root and the views the code reads, by id.
 */
public final class OptupAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getMoreInfo;

  private OptupAboutBinding(@NonNull LinearLayout rootView, @NonNull Button getMoreInfo) {
    this.rootView = rootView;
    this.getMoreInfo = getMoreInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptupAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptupAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view; attaching is then done by hand, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.optup_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptupAboutBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    missingId: {
      id = R.id.get_more_info;
      Button getMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (getMoreInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new OptupAboutBinding((LinearLayout) rootView, getMoreInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
