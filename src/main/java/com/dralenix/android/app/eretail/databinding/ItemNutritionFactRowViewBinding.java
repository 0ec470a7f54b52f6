/*
 * Holds typed references to the nine child views of the item_nutrition_fact_row_view layout, whose
 * root is a RelativeLayout. The inflate overloads build the root without attaching it, add it to
 * the parent only on request, and then call bind; bind may also be called on a root created
 * elsewhere. bind requires every child, looks them up in a fixed order, and either returns a
 * holder whose fields are final or throws for the first id it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemNutritionFactRowViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dividerFactRow, label1Base and both spacers are bound as plain View. bind therefore accepts
   * any view class at those ids, and callers get only View methods on them.
   */
  @NonNull
  public final View dividerFactRow;

  @NonNull
  public final View label1Base;

  @NonNull
  public final View spacerNutritionLabel;

  @NonNull
  public final View spacerNutritionValue;

  @NonNull
  public final TextView txtNutritionLabel1;

  @NonNull
  public final TextView txtNutritionLabel2;

  @NonNull
  public final TextView txtNutritionPercent;

  @NonNull
  public final TextView txtNutritionValue1;

  @NonNull
  public final TextView txtNutritionValue2;

  private ItemNutritionFactRowViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFactRow, @NonNull View label1Base, @NonNull View spacerNutritionLabel,
      @NonNull View spacerNutritionValue, @NonNull TextView txtNutritionLabel1,
      @NonNull TextView txtNutritionLabel2, @NonNull TextView txtNutritionPercent,
      @NonNull TextView txtNutritionValue1, @NonNull TextView txtNutritionValue2) {
    this.rootView = rootView;
    this.dividerFactRow = dividerFactRow;
    this.label1Base = label1Base;
    this.spacerNutritionLabel = spacerNutritionLabel;
    this.spacerNutritionValue = spacerNutritionValue;
    this.txtNutritionLabel1 = txtNutritionLabel1;
    this.txtNutritionLabel2 = txtNutritionLabel2;
    this.txtNutritionPercent = txtNutritionPercent;
    this.txtNutritionValue1 = txtNutritionValue1;
    this.txtNutritionValue2 = txtNutritionValue2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionFactRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionFactRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because attachToRoot is false; when a parent is given, it only
    // supplies layout params until the add below.
    View root = inflater.inflate(R.layout.item_nutrition_fact_row_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionFactRowViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order and stop at the first miss, leaving id set to that view,
    // which the code after the block turns into a resource name. If both spacers were absent, only
    // spacer_nutrition_label would be reported.
    missingId: {
      id = R.id.divider_fact_row;
      View dividerFactRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerFactRow == null) {
        break missingId;
      }

      id = R.id.label1_base;
      View label1Base = ViewBindings.findChildViewById(rootView, id);
      if (label1Base == null) {
        break missingId;
      }

      id = R.id.spacer_nutrition_label;
      View spacerNutritionLabel = ViewBindings.findChildViewById(rootView, id);
      if (spacerNutritionLabel == null) {
        break missingId;
      }

      id = R.id.spacer_nutrition_value;
      View spacerNutritionValue = ViewBindings.findChildViewById(rootView, id);
      if (spacerNutritionValue == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_label1;
      // A view that has this id but is not a TextView makes this assignment throw
      // ClassCastException instead of reaching the missing-id path.
      TextView txtNutritionLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionLabel1 == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_label2;
      TextView txtNutritionLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionLabel2 == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_percent;
      TextView txtNutritionPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionPercent == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_value1;
      TextView txtNutritionValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionValue1 == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_value2;
      TextView txtNutritionValue2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionValue2 == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout gets through all nine lookups and then fails
      // with ClassCastException here.
      return new ItemNutritionFactRowViewBinding((RelativeLayout) rootView, dividerFactRow,
          label1Base, spacerNutritionLabel, spacerNutritionValue, txtNutritionLabel1,
          txtNutritionLabel2, txtNutritionPercent, txtNutritionValue1, txtNutritionValue2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
