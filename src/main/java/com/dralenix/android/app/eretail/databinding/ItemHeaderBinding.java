/*
 * Wraps an inflated header row and exposes its two TextViews as final fields beside a
 * ConstraintLayout root. Both inflate overloads create the item_header layout and pass the result
 * to bind. bind finds each child by id and is the only caller of the private constructor, so every
 * instance holds non-null views.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitleHeader;

  @NonNull
  public final TextView txtViewAllHeader;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitleHeader,
      @NonNull TextView txtViewAllHeader) {
    this.rootView = rootView;
    this.txtTitleHeader = txtTitleHeader;
    this.txtViewAllHeader = txtViewAllHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being searched for, so after a break it names the first child that
    // was not found. The labelled break skips the constructor and falls through to the exception.
    int id;
    missingId: {
      id = R.id.txt_title_header;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      id = R.id.txt_view_all_header;
      TextView txtViewAllHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAllHeader == null) {
        break missingId;
      }

      return new ItemHeaderBinding((ConstraintLayout) rootView, txtTitleHeader, txtViewAllHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
