/*
 * Binds a dialog layout: a ConstraintLayout root with ten required children, namely two TextViews,
 * two AppCompatButtons, two ImageViews, a Flow helper and three plain Views. inflate loads the
 * layout and hands its root to bind. bind looks each child up in a fixed order and builds the
 * binding only when all ten are found. The fields are final and public, so holders read the views
 * directly without further lookups.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class DialogEretailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View Separator;

  @NonNull
  public final View backgroundDialog;

  @NonNull
  public final Flow flow;

  @NonNull
  public final View guideImage;

  @NonNull
  public final ImageView icDialog;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final TextView txtMessageDialog;

  @NonNull
  public final AppCompatButton txtNegDialog;

  @NonNull
  public final AppCompatButton txtPosDialog;

  @NonNull
  public final TextView txtTitleDialog;

  private DialogEretailBinding(@NonNull ConstraintLayout rootView, @NonNull View Separator,
      @NonNull View backgroundDialog, @NonNull Flow flow, @NonNull View guideImage,
      @NonNull ImageView icDialog, @NonNull ImageView imgDialog,
      @NonNull TextView txtMessageDialog, @NonNull AppCompatButton txtNegDialog,
      @NonNull AppCompatButton txtPosDialog, @NonNull TextView txtTitleDialog) {
    this.rootView = rootView;
    this.Separator = Separator;
    this.backgroundDialog = backgroundDialog;
    this.flow = flow;
    this.guideImage = guideImage;
    this.icDialog = icDialog;
    this.imgDialog = imgDialog;
    this.txtMessageDialog = txtMessageDialog;
    this.txtNegDialog = txtNegDialog;
    this.txtPosDialog = txtPosDialog;
    this.txtTitleDialog = txtTitleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEretailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes from XML are dropped. Use the three-argument form when that sizing
    // matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEretailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the root's layout params are resolved
    // against it. addView below then appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_eretail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEretailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If img_dialog were absent, id
      // would hold R.id.img_dialog when the break fires, the error would name that id, and the
      // four lookups after it would never run.
      id = R.id.Separator;
      View Separator = ViewBindings.findChildViewById(rootView, id);
      if (Separator == null) {
        break missingId;
      }

      id = R.id.background_dialog;
      View backgroundDialog = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDialog == null) {
        break missingId;
      }

      id = R.id.flow;
      // Flow is a ConstraintLayout helper, but it is found the same way as the other children
      // because it carries an id in the layout.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.guide_image;
      View guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.ic_dialog;
      ImageView icDialog = ViewBindings.findChildViewById(rootView, id);
      if (icDialog == null) {
        break missingId;
      }

      id = R.id.img_dialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.txt_message_dialog;
      TextView txtMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageDialog == null) {
        break missingId;
      }

      id = R.id.txt_neg_dialog;
      AppCompatButton txtNegDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtNegDialog == null) {
        break missingId;
      }

      id = R.id.txt_pos_dialog;
      AppCompatButton txtPosDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtPosDialog == null) {
        break missingId;
      }

      id = R.id.txt_title_dialog;
      TextView txtTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDialog == null) {
        break missingId;
      }

      // Reaching here means all ten lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogEretailBinding((ConstraintLayout) rootView, Separator, backgroundDialog,
          flow, guideImage, icDialog, imgDialog, txtMessageDialog, txtNegDialog, txtPosDialog,
          txtTitleDialog);
    }
    // This point is reached only through a break, so id is always the one whose lookup returned
    // null. The exception is a NullPointerException carrying that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
