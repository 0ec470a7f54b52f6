/*
 * Binds the empty-list layout by giving typed access to an ImageView and two TextViews under a
 * LinearLayout root. The inflate overloads build the tree from R.layout.view_empty_list and hand
 * the root to bind. bind finds the three children by id in a fixed order and builds the binding
 * only if all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class ViewEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmptyList;

  @NonNull
  public final TextView txtMessageEmptyList;

  @NonNull
  public final TextView txtTitleEmptyList;

  private ViewEmptyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEmptyList,
      @NonNull TextView txtMessageEmptyList, @NonNull TextView txtTitleEmptyList) {
    this.rootView = rootView;
    this.imgEmptyList = imgEmptyList;
    this.txtMessageEmptyList = txtMessageEmptyList;
    this.txtTitleEmptyList = txtTitleEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Children are checked image first, then message, then title. A tree missing both text views
      // reports txt_message_empty_list, because the lookup stops at the first null.
      id = R.id.img_empty_list;
      ImageView imgEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyList == null) {
        break missingId;
      }

      id = R.id.txt_message_empty_list;
      TextView txtMessageEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageEmptyList == null) {
        break missingId;
      }

      id = R.id.txt_title_empty_list;
      TextView txtTitleEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleEmptyList == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ViewEmptyListBinding((LinearLayout) rootView, imgEmptyList, txtMessageEmptyList,
          txtTitleEmptyList);
    }
    // The message uses the resource's full name, so it shows exactly which required id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
