/*
 * Gives typed access to the optup_feedback layout: a dismissFeedback image button, the
 * feedbackMessage text and the feedbackYes and feedbackNo buttons under a LinearLayout root.
 * inflate creates the tree and hands it to bind. bind resolves the four views by id and fails fast
 * on the first one missing, so a built binding always holds all four.
 */
package com.taltelin.mobile.optup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.optup.R;

/**
 * A view binding for <code>optup_feedback.xml</code>: its root and the views the code reads, by id.
 */
public final class OptupFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissFeedback;
  @NonNull
  public final TextView feedbackMessage;
  @NonNull
  public final Button feedbackNo;
  @NonNull
  public final Button feedbackYes;

  private OptupFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageButton dismissFeedback, @NonNull TextView feedbackMessage, @NonNull Button feedbackNo, @NonNull Button feedbackYes) {
    this.rootView = rootView;
    this.dismissFeedback = dismissFeedback;
    this.feedbackMessage = feedbackMessage;
    this.feedbackNo = feedbackNo;
    this.feedbackYes = feedbackYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptupFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptupFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params while leaving it
    // detached; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.optup_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptupFeedbackBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id = 0;
    // Example: if only feedback_yes is missing, the first three lookups succeed, id ends as
    // R.id.feedback_yes, and the break skips the constructor to reach the throw.
    missingId: {
      id = R.id.dismiss_feedback;
      ImageButton dismissFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dismissFeedback == null) {
        break missingId;
      }
      id = R.id.feedback_message;
      TextView feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }
      id = R.id.feedback_no;
      Button feedbackNo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNo == null) {
        break missingId;
      }
      id = R.id.feedback_yes;
      Button feedbackYes = ViewBindings.findChildViewById(rootView, id);
      if (feedbackYes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new OptupFeedbackBinding((LinearLayout) rootView, dismissFeedback, feedbackMessage, feedbackNo, feedbackYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form of the id, so the message points at the
    // exact view to restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
