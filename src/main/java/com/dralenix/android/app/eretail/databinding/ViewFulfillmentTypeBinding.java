/*
 * Binds the fulfillment-type layout by giving typed access to an AppCompatImageView and a TextView
 * under a LinearLayout root. The inflate overloads build R.layout.view_fulfillment_type and pass
 * the root to bind. bind looks up the two children by id and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ViewFulfillmentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgFulfillmentType;

  @NonNull
  public final TextView txtFulfillmentType;

  private ViewFulfillmentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgFulfillmentType, @NonNull TextView txtFulfillmentType) {
    this.rootView = rootView;
    this.imgFulfillmentType = imgFulfillmentType;
    this.txtFulfillmentType = txtFulfillmentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFulfillmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFulfillmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; a null parent with attachToParent
    // set to true throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_fulfillment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFulfillmentTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The image is checked before the text. If both are missing, the message names
      // img_fulfillment_type, and the text lookup is skipped.
      id = R.id.img_fulfillment_type;
      AppCompatImageView imgFulfillmentType = ViewBindings.findChildViewById(rootView, id);
      if (imgFulfillmentType == null) {
        break missingId;
      }

      id = R.id.txt_fulfillment_type;
      TextView txtFulfillmentType = ViewBindings.findChildViewById(rootView, id);
      if (txtFulfillmentType == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both children are found and throws
      // ClassCastException for any other root type.
      return new ViewFulfillmentTypeBinding((LinearLayout) rootView, imgFulfillmentType,
          txtFulfillmentType);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
