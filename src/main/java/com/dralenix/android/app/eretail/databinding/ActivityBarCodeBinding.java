/*
 * Binds the activity_bar_code layout, whose root is a ConstraintLayout, to fourteen typed child
 * fields. inflate creates the tree, may attach it, and then calls bind. bind looks each child up
 * by ID in a fixed order. When all are found it returns the filled holder. On the first miss it
 * throws a NullPointerException naming that ID. The three numbered groups of error image, progress
 * bar and error text are separate views with separate IDs, each checked on its own.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ActivityBarCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBtnBarCodeFlash;

  @NonNull
  public final ImageView imgError1;

  @NonNull
  public final ImageView imgError2;

  @NonNull
  public final ImageView imgError3;

  /**
   * Typed as the CameraX PreviewView, so callers can attach a camera preview surface without
   * casting.
   */
  @NonNull
  public final PreviewView previewViewBarcode;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView tvBarCodeError1;

  @NonNull
  public final TextView tvBarCodeError2;

  @NonNull
  public final TextView tvBarCodeError3;

  @NonNull
  public final TextView tvBarCodeInstructions;

  /**
   * Plain View fields: the views at view_bottom and view_top are exposed only as View, so callers
   * must cast to use any subtype methods.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  /**
   * Private. bind is the only caller, and it passes arguments only after every lookup has
   * succeeded.
   */
  private ActivityBarCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBtnBarCodeFlash, @NonNull ImageView imgError1,
      @NonNull ImageView imgError2, @NonNull ImageView imgError3,
      @NonNull PreviewView previewViewBarcode, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull TextView tvBarCodeError1, @NonNull TextView tvBarCodeError2,
      @NonNull TextView tvBarCodeError3, @NonNull TextView tvBarCodeInstructions,
      @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.imgBtnBarCodeFlash = imgBtnBarCodeFlash;
    this.imgError1 = imgError1;
    this.imgError2 = imgError2;
    this.imgError3 = imgError3;
    this.previewViewBarcode = previewViewBarcode;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.tvBarCodeError1 = tvBarCodeError1;
    this.tvBarCodeError2 = tvBarCodeError2;
    this.tvBarCodeError3 = tvBarCodeError3;
    this.tvBarCodeInstructions = tvBarCodeInstructions;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no container layout
    // parameters until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater's return value as the new root. If it were true, the inflater
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_bar_code, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarCodeBinding bind(@NonNull View rootView) {
    // Tracks the most recent ID passed to findChildViewById, so the error path can report which
    // view was absent.
    int id;
    // Any null lookup breaks out of this block; falling off its end is impossible because the
    // block finishes with a return.
    missingId: {
      id = R.id.img_btn_bar_code_flash;
      // Lookups run in this order, so with img_error_1 and tv_bar_code_error_3 both missing, only
      // img_error_1 appears in the exception.
      ImageView imgBtnBarCodeFlash = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBarCodeFlash == null) {
        break missingId;
      }

      id = R.id.img_error_1;
      ImageView imgError1 = ViewBindings.findChildViewById(rootView, id);
      if (imgError1 == null) {
        break missingId;
      }

      id = R.id.img_error_2;
      ImageView imgError2 = ViewBindings.findChildViewById(rootView, id);
      if (imgError2 == null) {
        break missingId;
      }

      id = R.id.img_error_3;
      ImageView imgError3 = ViewBindings.findChildViewById(rootView, id);
      if (imgError3 == null) {
        break missingId;
      }

      id = R.id.preview_view_barcode;
      PreviewView previewViewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (previewViewBarcode == null) {
        break missingId;
      }

      id = R.id.progress_bar_1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_error_1;
      TextView tvBarCodeError1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCodeError1 == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_error_2;
      TextView tvBarCodeError2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCodeError2 == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_error_3;
      TextView tvBarCodeError3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCodeError3 == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_instructions;
      TextView tvBarCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCodeInstructions == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-view error.
      return new ActivityBarCodeBinding((ConstraintLayout) rootView, imgBtnBarCodeFlash, imgError1,
          imgError2, imgError3, previewViewBarcode, progressBar1, progressBar2, progressBar3,
          tvBarCodeError1, tvBarCodeError2, tvBarCodeError3, tvBarCodeInstructions, viewBottom,
          viewTop);
    }
    // Only reached by a break. The resource name of the failing ID goes into the message, which
    // helps locate the layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
