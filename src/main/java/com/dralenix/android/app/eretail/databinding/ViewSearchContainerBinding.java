/*
 * Turns the search-container layout into an object that holds typed references to its views.
 * Either inflate overload builds the hierarchy from the layout resource and passes its root to
 * bind. bind finds the text field and the two image children by ID and stores them, with the root,
 * in final fields. The root view is itself the containerSearch field, so it is returned by both
 * getRoot and containerSearch and must be a RelativeLayout.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ViewSearchContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerSearch;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgSearch;

  private ViewSearchContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerSearch, @NonNull EditText editSearch,
      @NonNull ImageView imgClear, @NonNull ImageView imgSearch) {
    this.rootView = rootView;
    this.containerSearch = containerSearch;
    this.editSearch = editSearch;
    this.imgClear = imgClear;
    this.imgSearch = imgSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is always the layout's own top view.
    // When attachToParent is true it is added afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.view_search_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchContainerBinding bind(@NonNull View rootView) {
    // This cast runs before any child lookup, so a root of another type fails with
    // ClassCastException even when every child exists.
    RelativeLayout containerSearch = (RelativeLayout) rootView;
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id naming the first missing child, for example R.id.img_clear when edit_search was
    // found but img_clear was not.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      return new ViewSearchContainerBinding((RelativeLayout) rootView, containerSearch, editSearch,
          imgClear, imgSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
