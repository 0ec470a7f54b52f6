/*
 * Wraps the item_recipe_tag layout, whose root is itself a TextView, so bind does no child lookup
 * and has no missing-view path.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralenix.android.app.eretail.R;

public final class ItemRecipeTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtRecipeTag;

  private ItemRecipeTagBinding(@NonNull TextView rootView, @NonNull TextView txtRecipeTag) {
    this.rootView = rootView;
    this.txtRecipeTag = txtRecipeTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_recipe_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeTagBinding bind(@NonNull View rootView) {
    // A null would pass the cast below and end up in both fields, so it is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView rootView1 = (TextView) rootView;
    // txtRecipeTag is the same object as the root, so the field and getRoot return one TextView.
    TextView txtRecipeTag = rootView1;

    return new ItemRecipeTagBinding(rootView1, txtRecipeTag);
  }
}
