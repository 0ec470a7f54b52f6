/*
 * Binds the single TextView of the item_recipe_ingredient layout under a LinearLayout root;
 * inflate inflates the layout and passes it to bind, which throws a NullPointerException naming
 * txt_recipe_ingredient's resource if that child is absent.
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

public final class ItemRecipeIngredientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtRecipeIngredient;

  private ItemRecipeIngredientBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtRecipeIngredient) {
    this.rootView = rootView;
    this.txtRecipeIngredient = txtRecipeIngredient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recipe_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeIngredientBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so once the labelled block is left it names the view that was
    // not found; with one lookup it can only be txt_recipe_ingredient.
    int id;
    missingId: {
      id = R.id.txt_recipe_ingredient;
      TextView txtRecipeIngredient = ViewBindings.findChildViewById(rootView, id);
      if (txtRecipeIngredient == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRecipeIngredientBinding((LinearLayout) rootView, txtRecipeIngredient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
