/*
 * Wraps the freeform_item layout around its LinearLayout root: inflate builds the tree and bind
 * turns the root into the binding, with no child lookups.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>freeform_item.xml</code>: its root and the views the code reads, by id.
 */
public final class FreeformItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FreeformItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeformItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeformItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is done below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.freeform_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeformItemBinding bind(@NonNull View rootView) {
    // Null is checked at run time because the annotation alone does not stop it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root other than a LinearLayout ends in ClassCastException.
    return new FreeformItemBinding((LinearLayout) rootView);
  }
}
