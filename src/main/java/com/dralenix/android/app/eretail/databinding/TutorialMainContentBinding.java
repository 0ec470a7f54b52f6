/*
 * Wraps the tutorial_main_content layout, a LinearLayout root holding a next button, a
 * step-indicator LinearLayout and a main TextView. inflate hands the new root to bind, which
 * checks the three children in order and throws for the first one missing. The root is also
 * exposed under a second field name.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class TutorialMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnTutorialNext;

  /**
   * The same object as rootView and getRoot(), because bind casts the root instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout llTutorialBelowGraphic;

  @NonNull
  public final LinearLayout llTutorialStepIndicator;

  @NonNull
  public final TextView txtTutorialMain;

  private TutorialMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnTutorialNext, @NonNull LinearLayout llTutorialBelowGraphic,
      @NonNull LinearLayout llTutorialStepIndicator, @NonNull TextView txtTutorialMain) {
    this.rootView = rootView;
    this.btnTutorialNext = btnTutorialNext;
    this.llTutorialBelowGraphic = llTutorialBelowGraphic;
    this.llTutorialStepIndicator = llTutorialStepIndicator;
    this.txtTutorialMain = txtTutorialMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params suited to it; attaching is a separate
    // addView step.
    View root = inflater.inflate(R.layout.tutorial_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialMainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is required first, so its absence yields an exception naming btn_tutorial_next
      // even if later views are also missing.
      id = R.id.btn_tutorial_next;
      AppCompatButton btnTutorialNext = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialNext == null) {
        break missingId;
      }

      // This sits between lookups but cannot fail by break; it fails only by ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llTutorialBelowGraphic = (LinearLayout) rootView;

      id = R.id.ll_tutorial_step_indicator;
      // The lookup's return type is inferred from the variable, so a view with this ID that is not
      // a LinearLayout fails with ClassCastException rather than a missing-ID error.
      LinearLayout llTutorialStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llTutorialStepIndicator == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_main;
      TextView txtTutorialMain = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialMain == null) {
        break missingId;
      }

      return new TutorialMainContentBinding((LinearLayout) rootView, btnTutorialNext,
          llTutorialBelowGraphic, llTutorialStepIndicator, txtTutorialMain);
    }
    // id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
