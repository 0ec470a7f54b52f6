/*
 * Binds the item_recipe_grid layout to typed public fields: a LinearLayout root, a
 * ConstraintLayout container, two images, four text views and a TriangleShapeView. Callers use one
 * of the inflate overloads, which end in bind, or pass an existing root to bind directly. bind
 * looks the children up in a fixed order and assigns the root to containerRecipeWhole by cast
 * between the first and second lookups. The first child not found stops the sequence and is
 * reported by resource name in a NullPointerException. getRoot and containerRecipeWhole return the
 * same LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.TriangleShapeView;

public final class ItemRecipeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerRecipe;

  /**
   * The root itself, so callers can reach the outer layout by field name as well as through
   * getRoot.
   */
  @NonNull
  public final LinearLayout containerRecipeWhole;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgRecipeGrid;

  @NonNull
  public final TextView txtPrepTimeRecipeGrid;

  @NonNull
  public final TextView txtRemoveRecipeGrid;

  @NonNull
  public final TextView txtSubtitleRecipeGrid;

  @NonNull
  public final TextView txtTitleRecipeGrid;

  @NonNull
  public final TriangleShapeView viewFavoriteSlash;

  private ItemRecipeGridBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerRecipe, @NonNull LinearLayout containerRecipeWhole,
      @NonNull ImageView imgFavorite, @NonNull ImageView imgRecipeGrid,
      @NonNull TextView txtPrepTimeRecipeGrid, @NonNull TextView txtRemoveRecipeGrid,
      @NonNull TextView txtSubtitleRecipeGrid, @NonNull TextView txtTitleRecipeGrid,
      @NonNull TriangleShapeView viewFavoriteSlash) {
    this.rootView = rootView;
    this.containerRecipe = containerRecipe;
    this.containerRecipeWhole = containerRecipeWhole;
    this.imgFavorite = imgFavorite;
    this.imgRecipeGrid = imgRecipeGrid;
    this.txtPrepTimeRecipeGrid = txtPrepTimeRecipeGrid;
    this.txtRemoveRecipeGrid = txtRemoveRecipeGrid;
    this.txtSubtitleRecipeGrid = txtSubtitleRecipeGrid;
    this.txtTitleRecipeGrid = txtTitleRecipeGrid;
    this.viewFavoriteSlash = viewFavoriteSlash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attaching happens below and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_recipe_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_recipe;
      // The found view is cast to ConstraintLayout on assignment, so a view of another class under
      // container_recipe throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout containerRecipe = ViewBindings.findChildViewById(rootView, id);
      if (containerRecipe == null) {
        break missingId;
      }

      // This cast does not set id, so it can never be the view named in the missing-view message;
      // it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout containerRecipeWhole = (LinearLayout) rootView;

      id = R.id.img_favorite;
      ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_recipe_grid;
      ImageView imgRecipeGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgRecipeGrid == null) {
        break missingId;
      }

      id = R.id.txt_prep_time_recipe_grid;
      TextView txtPrepTimeRecipeGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtPrepTimeRecipeGrid == null) {
        break missingId;
      }

      id = R.id.txt_remove_recipe_grid;
      TextView txtRemoveRecipeGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveRecipeGrid == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_recipe_grid;
      TextView txtSubtitleRecipeGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleRecipeGrid == null) {
        break missingId;
      }

      id = R.id.txt_title_recipe_grid;
      TextView txtTitleRecipeGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleRecipeGrid == null) {
        break missingId;
      }

      id = R.id.view_favorite_slash;
      // The view under view_favorite_slash must be a TriangleShapeView, or the assignment throws
      // ClassCastException.
      TriangleShapeView viewFavoriteSlash = ViewBindings.findChildViewById(rootView, id);
      if (viewFavoriteSlash == null) {
        break missingId;
      }

      return new ItemRecipeGridBinding((LinearLayout) rootView, containerRecipe,
          containerRecipeWhole, imgFavorite, imgRecipeGrid, txtPrepTimeRecipeGrid,
          txtRemoveRecipeGrid, txtSubtitleRecipeGrid, txtTitleRecipeGrid, viewFavoriteSlash);
    }
    // id still holds the last value assigned: if img_favorite is missing, the later lookups never
    // run and the message names img_favorite even when txt_title_recipe_grid is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
