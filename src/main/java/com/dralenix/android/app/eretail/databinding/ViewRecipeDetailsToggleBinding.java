/*
 * Looks up a GeneralToggleView and two LinearLayouts by ID under a LinearLayout root for the
 * view_recipe_details_toggle layout. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the three IDs in order and either returns a binding with all three present or
 * throws an exception naming the first missing ID.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView;

public final class ViewRecipeDetailsToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GeneralToggleView containerToggle;

  @NonNull
  public final LinearLayout linearIngredients;

  @NonNull
  public final LinearLayout linearInstructions;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private ViewRecipeDetailsToggleBinding(@NonNull LinearLayout rootView,
      @NonNull GeneralToggleView containerToggle, @NonNull LinearLayout linearIngredients,
      @NonNull LinearLayout linearInstructions) {
    this.rootView = rootView;
    this.containerToggle = containerToggle;
    this.linearIngredients = linearIngredients;
    this.linearInstructions = linearInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecipeDetailsToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecipeDetailsToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root rather than parent. Attaching is done
    // on the next line and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recipe_details_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecipeDetailsToggleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set. For example, a missing linear_ingredients
    // leaves id at R.id.linear_ingredients, and the exception message names that resource.
    missingId: {
      id = R.id.container_toggle;
      GeneralToggleView containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.linear_ingredients;
      LinearLayout linearIngredients = ViewBindings.findChildViewById(rootView, id);
      if (linearIngredients == null) {
        break missingId;
      }

      id = R.id.linear_instructions;
      LinearLayout linearInstructions = ViewBindings.findChildViewById(rootView, id);
      if (linearInstructions == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout, even when all three IDs are
      // present.
      return new ViewRecipeDetailsToggleBinding((LinearLayout) rootView, containerToggle,
          linearIngredients, linearInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
