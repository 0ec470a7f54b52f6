/*
 * Gives typed access to the optup_score_meter layout: a FrameLayout root holding one
 * OptUPScoreMeterView. inflate builds the tree and hands it to bind. bind finds the meter by id
 * and either returns a binding or throws with the missing id.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.taltelin.mobile.optup.ui.view.OptUPScoreMeterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>optup_score_meter.xml</code>: its root and the views the code reads, by id.
 */
public final class OptupScoreMeterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OptUPScoreMeterView scoreMeter;

  private OptupScoreMeterBinding(@NonNull FrameLayout rootView, @NonNull OptUPScoreMeterView scoreMeter) {
    this.rootView = rootView;
    this.scoreMeter = scoreMeter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptupScoreMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptupScoreMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false uses parent's layout params but leaves the root detached;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.optup_score_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptupScoreMeterBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    missingId: {
      id = R.id.score_meter;
      // The result is cast to OptUPScoreMeterView on assignment, so a view of another type under
      // score_meter throws ClassCastException rather than reaching the null check.
      OptUPScoreMeterView scoreMeter = ViewBindings.findChildViewById(rootView, id);
      if (scoreMeter == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new OptupScoreMeterBinding((FrameLayout) rootView, scoreMeter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
