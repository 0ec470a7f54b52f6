/*
 * Wraps the toolbar_order_details layout and exposes its RelativeLayout root twice, as the root
 * and as containerToolbarOrder, alongside a required title TextView. Both inflate overloads go
 * through bind, which throws when the title cannot be found.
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

public final class ToolbarOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout containerToolbarOrder;

  @NonNull
  public final TextView title;

  private ToolbarOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerToolbarOrder, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerToolbarOrder = containerToolbarOrder;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to get layout params; when attaching is requested, addView does it
    // afterwards.
    View root = inflater.inflate(R.layout.toolbar_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is first assigned, so it cannot break to the missing-ID path; a
      // wrong root type throws ClassCastException instead.
      RelativeLayout containerToolbarOrder = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarOrderDetailsBinding((RelativeLayout) rootView, containerToolbarOrder, title);
    }
    // Only the title lookup can break out to this point, so this always reports the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
