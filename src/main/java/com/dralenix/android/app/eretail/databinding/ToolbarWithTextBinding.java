/*
 * Wraps the toolbar_with_text layout, a RelativeLayout root holding an option TextView and a title
 * TextView. inflate delegates to bind, which checks the option view first and the title second and
 * throws, naming whichever one is missing first.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ToolbarWithTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtToolbarOption;

  @NonNull
  public final TextView txtToolbarTitle;

  private ToolbarWithTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtToolbarOption, @NonNull TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.txtToolbarOption = txtToolbarOption;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives matching layout params; the attach, if
    // requested, follows through addView.
    View root = inflater.inflate(R.layout.toolbar_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so when both views are missing the error names
      // txt_toolbar_option, not the title.
      id = R.id.txt_toolbar_option;
      TextView txtToolbarOption = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarOption == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ToolbarWithTextBinding((RelativeLayout) rootView, txtToolbarOption,
          txtToolbarTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
