/*
 * Holds typed references to the four child views of the item_nutrition_fact_row_view_one layout,
 * which has a RelativeLayout root. Inflation creates the root unattached, adds it to a parent only
 * if asked, and passes it to bind. bind checks each id in turn and either returns a holder with
 * final fields or throws for the first missing one.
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

public final class ItemNutritionFactRowViewOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerFactRow;

  @NonNull
  public final TextView txtNutritionLabel1;

  @NonNull
  public final TextView txtNutritionPercent;

  @NonNull
  public final TextView txtNutritionValue1;

  private ItemNutritionFactRowViewOneBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFactRow, @NonNull TextView txtNutritionLabel1,
      @NonNull TextView txtNutritionPercent, @NonNull TextView txtNutritionValue1) {
    this.rootView = rootView;
    this.dividerFactRow = dividerFactRow;
    this.txtNutritionLabel1 = txtNutritionLabel1;
    this.txtNutritionPercent = txtNutritionPercent;
    this.txtNutritionValue1 = txtNutritionValue1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionFactRowViewOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionFactRowViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and bound. A given parent only supplies
    // layout params before the add below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nutrition_fact_row_view_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionFactRowViewOneBinding bind(@NonNull View rootView) {
    int id;
    // ItemNutritionFactRowViewBinding.bind also requires all four of these ids and casts its root
    // to RelativeLayout, so a root inflated for that layout passes every check here too.
    missingId: {
      id = R.id.divider_fact_row;
      View dividerFactRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerFactRow == null) {
        break missingId;
      }

      id = R.id.txt_nutrition_label1;
      TextView txtNutritionLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNutritionLabel1 == null) {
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

      return new ItemNutritionFactRowViewOneBinding((RelativeLayout) rootView, dividerFactRow,
          txtNutritionLabel1, txtNutritionPercent, txtNutritionValue1);
    }
    // id holds the first lookup that came back null. For example, if the first two lookups succeed
    // and txt_nutrition_percent is missing, that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
