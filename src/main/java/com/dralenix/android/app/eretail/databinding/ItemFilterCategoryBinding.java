/*
 * Binds the item_filter_category layout, a LinearLayout root holding one header TextView. inflate
 * builds the tree and calls bind, which looks up the header by id and throws with its resource
 * name when it is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFilterHeader;

  private ItemFilterCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtFilterHeader) {
    this.rootView = rootView;
    this.txtFilterHeader = txtFilterHeader;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only required child; if it is missing, id still holds txt_filter_header, and that name
      // is what the exception reports.
      id = R.id.txt_filter_header;
      TextView txtFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterHeader == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException here.
      return new ItemFilterCategoryBinding((LinearLayout) rootView, txtFilterHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
