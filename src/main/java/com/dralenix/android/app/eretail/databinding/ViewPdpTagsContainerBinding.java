/*
 * Binds R.layout.view_pdp_tags_container to a typed binding with its ConstraintLayout root and one
 * Flow child. Both inflate overloads and direct calls to bind end in bind, which fails fast when
 * the Flow is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ViewPdpTagsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow layoutTags;

  private ViewPdpTagsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow layoutTags) {
    this.rootView = rootView;
    this.layoutTags = layoutTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdpTagsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdpTagsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching separately keeps bind from receiving
    // parent.
    View root = inflater.inflate(R.layout.view_pdp_tags_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root of this layout: the cast needs a ConstraintLayout and R.id.layout_tags must
   * resolve to a Flow under it.
   */
  @NonNull
  public static ViewPdpTagsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_tags;
      Flow layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      return new ViewPdpTagsContainerBinding((ConstraintLayout) rootView, layoutTags);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
