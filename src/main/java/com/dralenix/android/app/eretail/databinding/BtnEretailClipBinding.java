/*
 * Binds the btn_eretail_clip layout, a RelativeLayout root, to its one TextView child. The root
 * itself is also exposed as containerClipBtn. inflate creates and may attach the tree before
 * calling bind. bind throws a NullPointerException naming txt_clip_btn if that child is not found.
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

public final class BtnEretailClipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as getRoot(), because bind casts rootView for both.
   */
  @NonNull
  public final RelativeLayout containerClipBtn;

  @NonNull
  public final TextView txtClipBtn;

  private BtnEretailClipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerClipBtn, @NonNull TextView txtClipBtn) {
    this.rootView = rootView;
    this.containerClipBtn = containerClipBtn;
    this.txtClipBtn = txtClipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnEretailClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnEretailClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.btn_eretail_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnEretailClipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any ID is looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, before the missing-view check runs.
      RelativeLayout containerClipBtn = (RelativeLayout) rootView;

      id = R.id.txt_clip_btn;
      // The only lookup, so it is the only way to reach the error exit. id is assigned just before
      // it, so the error path always has an ID to report.
      TextView txtClipBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtClipBtn == null) {
        break missingId;
      }

      return new BtnEretailClipBinding((RelativeLayout) rootView, containerClipBtn, txtClipBtn);
    }
    // Turns the txt_clip_btn ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
