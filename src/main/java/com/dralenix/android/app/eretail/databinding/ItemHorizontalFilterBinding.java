/*
 * Binds a filter chip row to its views: a LinearLayout root holding a cancel ImageView and a title
 * TextView. The inflate overloads create item_horizontal_filter and delegate to bind. bind looks
 * up both children by id and builds the instance only if both exist; otherwise it throws naming
 * the missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemHorizontalFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFilterCancel;

  @NonNull
  public final TextView txtFilterTitle;

  private ItemHorizontalFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFilterCancel, @NonNull TextView txtFilterTitle) {
    this.rootView = rootView;
    this.imgFilterCancel = imgFilterCancel;
    this.txtFilterTitle = txtFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent. A later addView then places it, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.item_horizontal_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalFilterBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order. If img_filter_cancel is absent, the break happens before
    // txt_filter_title is searched, so only that first id is reported.
    int id;
    missingId: {
      id = R.id.img_filter_cancel;
      ImageView imgFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterCancel == null) {
        break missingId;
      }

      id = R.id.txt_filter_title;
      TextView txtFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, if the view given to bind
      // is not a LinearLayout.
      return new ItemHorizontalFilterBinding((LinearLayout) rootView, imgFilterCancel,
          txtFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
