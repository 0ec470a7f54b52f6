/*
 * Wraps the tutorial_icon layout, a ConstraintLayout holding an ImageView and a TextView. Besides
 * inflating the layout on its own, TutorialViewBinding calls this bind on each included tab group
 * view, so the exception thrown here can surface while the larger tutorial view is being bound.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class TutorialIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by iv_tutorial_icon beneath the root, and never null once the binding exists.
   */
  @NonNull
  public final ImageView ivTutorialIcon;

  @NonNull
  public final TextView tvTutorialIcon;

  private TutorialIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTutorialIcon,
      @NonNull TextView tvTutorialIcon) {
    this.rootView = rootView;
    this.ivTutorialIcon = ivTutorialIcon;
    this.tvTutorialIcon = tvTutorialIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView performs the optional attach afterwards.
    View root = inflater.inflate(R.layout.tutorial_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so if both are missing the reported ID is
      // iv_tutorial_icon.
      id = R.id.iv_tutorial_icon;
      ImageView ivTutorialIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialIcon == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_icon;
      TextView tvTutorialIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; when TutorialViewBinding calls this method, that
      // means each tab group view must be one, or a ClassCastException follows.
      return new TutorialIconBinding((ConstraintLayout) rootView, ivTutorialIcon, tvTutorialIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
