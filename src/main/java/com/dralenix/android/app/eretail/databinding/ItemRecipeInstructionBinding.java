/*
 * Binds the item_recipe_instruction layout: its ConstraintLayout root, exposed both through
 * getRoot and as containerRecipeInstruction, and two TextViews for the step number and the step
 * text. inflate inflates the layout and passes the root to bind. bind casts the root first, then
 * looks up the two children by id and throws a NullPointerException naming the first one missing.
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

public final class ItemRecipeInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerRecipeInstruction;

  @NonNull
  public final TextView txtNumberRecipeInstruction;

  @NonNull
  public final TextView txtRecipeInstruction;

  private ItemRecipeInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRecipeInstruction,
      @NonNull TextView txtNumberRecipeInstruction, @NonNull TextView txtRecipeInstruction) {
    this.rootView = rootView;
    this.containerRecipeInstruction = containerRecipeInstruction;
    this.txtNumberRecipeInstruction = txtNumberRecipeInstruction;
    this.txtRecipeInstruction = txtRecipeInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attaching is done by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recipe_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeInstructionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root of the wrong class throws
      // ClassCastException here; every break below follows an assignment, which keeps id set when
      // the block is left.
      ConstraintLayout containerRecipeInstruction = (ConstraintLayout) rootView;

      id = R.id.txt_number_recipe_instruction;
      TextView txtNumberRecipeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberRecipeInstruction == null) {
        break missingId;
      }

      id = R.id.txt_recipe_instruction;
      TextView txtRecipeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtRecipeInstruction == null) {
        break missingId;
      }

      return new ItemRecipeInstructionBinding((ConstraintLayout) rootView,
          containerRecipeInstruction, txtNumberRecipeInstruction, txtRecipeInstruction);
    }
    // If txt_number_recipe_instruction is found but txt_recipe_instruction is not, id was last set
    // to txt_recipe_instruction and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
