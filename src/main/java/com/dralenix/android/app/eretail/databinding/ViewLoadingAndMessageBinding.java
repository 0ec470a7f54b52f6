/*
 * Binds the loading-and-message layout under a ConstraintLayout root. It gives typed access to a
 * button, an error ImageView, a LottieAnimationView and two message TextViews, and exposes the
 * root a second time as containerLoading. The inflate overloads build
 * R.layout.view_loading_and_message and hand the root to bind. bind checks five child ids in a
 * fixed order and throws a NullPointerException naming the first missing one.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dralenix.android.app.eretail.R;

/**
 * rootView and containerLoading hold the same ConstraintLayout, so changes made through either
 * field apply to one view.
 */
public final class ViewLoadingAndMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLoading;

  @NonNull
  public final ConstraintLayout containerLoading;

  @NonNull
  public final ImageView errorIndicatorLoading;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView txtMessage2Loading;

  @NonNull
  public final TextView txtMessageLoading;

  private ViewLoadingAndMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLoading, @NonNull ConstraintLayout containerLoading,
      @NonNull ImageView errorIndicatorLoading, @NonNull LottieAnimationView lottieLoading,
      @NonNull TextView txtMessage2Loading, @NonNull TextView txtMessageLoading) {
    this.rootView = rootView;
    this.btnLoading = btnLoading;
    this.containerLoading = containerLoading;
    this.errorIndicatorLoading = errorIndicatorLoading;
    this.lottieLoading = lottieLoading;
    this.txtMessage2Loading = txtMessage2Loading;
    this.txtMessageLoading = txtMessageLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingAndMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingAndMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView does it afterward and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_loading_and_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingAndMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The button is looked up before the root is cast, so a missing btn_loading is reported by
      // name even when the root has the wrong type.
      id = R.id.btn_loading;
      AppCompatButton btnLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnLoading == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the container that is the root itself
      // is taken by cast. A root that is not a ConstraintLayout throws ClassCastException here,
      // after the button has been found.
      ConstraintLayout containerLoading = (ConstraintLayout) rootView;

      id = R.id.error_indicator_loading;
      ImageView errorIndicatorLoading = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicatorLoading == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      // txt_message_2_loading is checked before txt_message_loading. If both are absent, the
      // message names txt_message_2_loading only.
      id = R.id.txt_message_2_loading;
      TextView txtMessage2Loading = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage2Loading == null) {
        break missingId;
      }

      id = R.id.txt_message_loading;
      TextView txtMessageLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageLoading == null) {
        break missingId;
      }

      // containerLoading and the cast rootView are the same object, so the constructor stores one
      // view in two fields.
      return new ViewLoadingAndMessageBinding((ConstraintLayout) rootView, btnLoading,
          containerLoading, errorIndicatorLoading, lottieLoading, txtMessage2Loading,
          txtMessageLoading);
    }
    // The id left by the last failed lookup is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
