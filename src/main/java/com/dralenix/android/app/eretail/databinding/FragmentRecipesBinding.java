/*
 * Holds the recipes layout's root ConstraintLayout, a ComposeView, a ProgressBar and its title
 * TextView. inflate creates the layout, adds it to the parent only if attachToParent is set, and
 * calls bind. bind looks up the three views in a fixed order. The first one missing ends the
 * lookup with a NullPointerException naming its id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentRecipesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTitle;

  private FragmentRecipesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTitle) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root. Manual attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if progress_bar is missing,
    // progress_title is never searched for.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentRecipesBinding((ConstraintLayout) rootView, composeView, progressBar,
          progressTitle);
    }
    // The message carries the full resource name, for example
    // com.dralenix.android.app.eretail:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break from one of the lookups above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
