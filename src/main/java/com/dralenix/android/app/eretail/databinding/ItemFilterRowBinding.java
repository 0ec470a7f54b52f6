/*
 * Binds the item_filter_row layout to a check image, an inner LinearLayout and a text view under a
 * RelativeLayout root. inflate builds the tree and calls bind, which finds the three children in
 * order and throws naming the first one absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemFilterRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkFilter;

  /**
   * A child looked up by id, unlike the root, so it is a separate view from getRoot().
   */
  @NonNull
  public final LinearLayout linearFilter;

  @NonNull
  public final TextView txtFilter;

  private ItemFilterRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkFilter,
      @NonNull LinearLayout linearFilter, @NonNull TextView txtFilter) {
    this.rootView = rootView;
    this.checkFilter = checkFilter;
    this.linearFilter = linearFilter;
    this.txtFilter = txtFilter;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but never receives it here. Only
    // attachToParent true adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first null: with check_filter absent, neither linear_filter nor
      // txt_filter is searched, and the message names check_filter.
      id = R.id.check_filter;
      ImageView checkFilter = ViewBindings.findChildViewById(rootView, id);
      if (checkFilter == null) {
        break missingId;
      }

      id = R.id.linear_filter;
      LinearLayout linearFilter = ViewBindings.findChildViewById(rootView, id);
      if (linearFilter == null) {
        break missingId;
      }

      id = R.id.txt_filter;
      TextView txtFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtFilter == null) {
        break missingId;
      }

      return new ItemFilterRowBinding((RelativeLayout) rootView, checkFilter, linearFilter,
          txtFilter);
    }
    // Turns the id left from the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
