/*
 * Binds a single-line feature row: a ConstraintLayout root with one TextView. inflate creates
 * item_membership_feature_view and delegates to bind. bind fails with the missing id if the
 * TextView is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemMembershipFeatureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtFeature1;

  private ItemMembershipFeatureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtFeature1) {
    this.rootView = rootView;
    this.txtFeature1 = txtFeature1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipFeatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipFeatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment, which needs parent
    // non-null, is the separate addView.
    View root = inflater.inflate(R.layout.item_membership_feature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipFeatureViewBinding bind(@NonNull View rootView) {
    // With one lookup, the only possible missing-view message names txt_feature_1.
    int id;
    missingId: {
      id = R.id.txt_feature_1;
      TextView txtFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFeature1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemMembershipFeatureViewBinding((ConstraintLayout) rootView, txtFeature1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
