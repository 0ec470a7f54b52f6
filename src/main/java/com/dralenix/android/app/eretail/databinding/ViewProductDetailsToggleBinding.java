/*
 * Looks up thirty-eight child views by ID under a LinearLayout root for the
 * view_product_details_toggle layout and keeps them in public final fields. Callers either use one
 * of the inflate overloads, which always end in bind, or call bind directly on a view that is
 * already inflated. bind checks every ID in a fixed order. It either returns a binding in which
 * all views are present or throws an exception naming the first ID it could not find, so no field
 * of a returned binding is null.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView;

public final class ViewProductDetailsToggleBinding implements ViewBinding {
  /**
   * The view passed to bind. It is reachable only through getRoot and is the LinearLayout that
   * contains every child field below, not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the descendant found under the matching R.id during bind. The fields
   * are final and set only by the private constructor, so they cannot be swapped after binding and
   * are non-null whenever bind returned normally.
   */
  @NonNull
  public final LinearLayout containerDetails;

  @NonNull
  public final LinearLayout containerDetailsDesc;

  @NonNull
  public final LinearLayout containerDetailsDirections;

  @NonNull
  public final LinearLayout containerDetailsIngredients;

  @NonNull
  public final LinearLayout containerDetailsPrepTime;

  @NonNull
  public final LinearLayout containerDetailsWarning;

  @NonNull
  public final RelativeLayout containerNutrition;

  @NonNull
  public final FrameLayout containerTab;

  /**
   * Typed as the app's GeneralToggleView rather than a framework class, so code using this field
   * can call that class's own methods without a cast.
   */
  @NonNull
  public final GeneralToggleView containerToggle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerCalories;

  @NonNull
  public final View dividerDailyValue;

  @NonNull
  public final View dividerServings;

  @NonNull
  public final RelativeLayout layoutCalories;

  @NonNull
  public final RelativeLayout layoutFatCalories;

  @NonNull
  public final RelativeLayout layoutServingSize;

  @NonNull
  public final RelativeLayout layoutServingsPerContainer;

  @NonNull
  public final LinearLayout linearNutritionFacts;

  @NonNull
  public final TextView titleIngredients;

  @NonNull
  public final TextView txtAmountPerServing;

  @NonNull
  public final TextView txtCalories;

  @NonNull
  public final TextView txtCaloriesFfat;

  @NonNull
  public final TextView txtCaloriesFfatValue;

  @NonNull
  public final TextView txtCaloriesValue;

  @NonNull
  public final TextView txtDailyValue;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtDirectionsValue;

  @NonNull
  public final TextView txtIngredients;

  @NonNull
  public final TextView txtPrepTime;

  @NonNull
  public final TextView txtPrepTimeTitle;

  @NonNull
  public final TextView txtServingSize;

  @NonNull
  public final TextView txtServingSizeValue;

  @NonNull
  public final TextView txtServingsPerContainer;

  @NonNull
  public final TextView txtServingsPerContainerValue;

  @NonNull
  public final TextView txtTitleDirections;

  @NonNull
  public final TextView txtUpc;

  @NonNull
  public final TextView txtWarningTitle;

  @NonNull
  public final TextView txtWarningValue;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it gets here.
   */
  private ViewProductDetailsToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDetails, @NonNull LinearLayout containerDetailsDesc,
      @NonNull LinearLayout containerDetailsDirections,
      @NonNull LinearLayout containerDetailsIngredients,
      @NonNull LinearLayout containerDetailsPrepTime,
      @NonNull LinearLayout containerDetailsWarning, @NonNull RelativeLayout containerNutrition,
      @NonNull FrameLayout containerTab, @NonNull GeneralToggleView containerToggle,
      @NonNull View dividerBottom, @NonNull View dividerCalories, @NonNull View dividerDailyValue,
      @NonNull View dividerServings, @NonNull RelativeLayout layoutCalories,
      @NonNull RelativeLayout layoutFatCalories, @NonNull RelativeLayout layoutServingSize,
      @NonNull RelativeLayout layoutServingsPerContainer,
      @NonNull LinearLayout linearNutritionFacts, @NonNull TextView titleIngredients,
      @NonNull TextView txtAmountPerServing, @NonNull TextView txtCalories,
      @NonNull TextView txtCaloriesFfat, @NonNull TextView txtCaloriesFfatValue,
      @NonNull TextView txtCaloriesValue, @NonNull TextView txtDailyValue,
      @NonNull TextView txtDetails, @NonNull TextView txtDirectionsValue,
      @NonNull TextView txtIngredients, @NonNull TextView txtPrepTime,
      @NonNull TextView txtPrepTimeTitle, @NonNull TextView txtServingSize,
      @NonNull TextView txtServingSizeValue, @NonNull TextView txtServingsPerContainer,
      @NonNull TextView txtServingsPerContainerValue, @NonNull TextView txtTitleDirections,
      @NonNull TextView txtUpc, @NonNull TextView txtWarningTitle,
      @NonNull TextView txtWarningValue) {
    this.rootView = rootView;
    this.containerDetails = containerDetails;
    this.containerDetailsDesc = containerDetailsDesc;
    this.containerDetailsDirections = containerDetailsDirections;
    this.containerDetailsIngredients = containerDetailsIngredients;
    this.containerDetailsPrepTime = containerDetailsPrepTime;
    this.containerDetailsWarning = containerDetailsWarning;
    this.containerNutrition = containerNutrition;
    this.containerTab = containerTab;
    this.containerToggle = containerToggle;
    this.dividerBottom = dividerBottom;
    this.dividerCalories = dividerCalories;
    this.dividerDailyValue = dividerDailyValue;
    this.dividerServings = dividerServings;
    this.layoutCalories = layoutCalories;
    this.layoutFatCalories = layoutFatCalories;
    this.layoutServingSize = layoutServingSize;
    this.layoutServingsPerContainer = layoutServingsPerContainer;
    this.linearNutritionFacts = linearNutritionFacts;
    this.titleIngredients = titleIngredients;
    this.txtAmountPerServing = txtAmountPerServing;
    this.txtCalories = txtCalories;
    this.txtCaloriesFfat = txtCaloriesFfat;
    this.txtCaloriesFfatValue = txtCaloriesFfatValue;
    this.txtCaloriesValue = txtCaloriesValue;
    this.txtDailyValue = txtDailyValue;
    this.txtDetails = txtDetails;
    this.txtDirectionsValue = txtDirectionsValue;
    this.txtIngredients = txtIngredients;
    this.txtPrepTime = txtPrepTime;
    this.txtPrepTimeTitle = txtPrepTimeTitle;
    this.txtServingSize = txtServingSize;
    this.txtServingSizeValue = txtServingSizeValue;
    this.txtServingsPerContainer = txtServingsPerContainer;
    this.txtServingsPerContainerValue = txtServingsPerContainerValue;
    this.txtTitleDirections = txtTitleDirections;
    this.txtUpc = txtUpc;
    this.txtWarningTitle = txtWarningTitle;
    this.txtWarningValue = txtWarningValue;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use layout-specific methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDetailsToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached. The
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent, because the attach step below
   * calls addView on it.
   */
  @NonNull
  public static ViewProductDetailsToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build layout params for the root. Attaching is
    // kept false because inflate with true returns the parent instead of the layout's root, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.view_product_details_toggle, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view while
    // still honouring attachToParent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing any required ID fails the same way
    // whether it was inflated or bound directly.
    return bind(root);
  }

  @NonNull
  public static ViewProductDetailsToggleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Every lookup below follows the same three steps: store the ID, search beneath rootView for
    // it, and break out of missingId on null. The order of these blocks, which matches the
    // constructor's parameter order, decides which ID is reported when several are missing.
    missingId: {
      id = R.id.container_details;
      LinearLayout containerDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerDetails == null) {
        break missingId;
      }

      id = R.id.container_details_desc;
      LinearLayout containerDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsDesc == null) {
        break missingId;
      }

      id = R.id.container_details_directions;
      LinearLayout containerDetailsDirections = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsDirections == null) {
        break missingId;
      }

      id = R.id.container_details_ingredients;
      LinearLayout containerDetailsIngredients = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsIngredients == null) {
        break missingId;
      }

      id = R.id.container_details_prep_time;
      LinearLayout containerDetailsPrepTime = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsPrepTime == null) {
        break missingId;
      }

      id = R.id.container_details_warning;
      LinearLayout containerDetailsWarning = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsWarning == null) {
        break missingId;
      }

      id = R.id.container_nutrition;
      // Here the result is taken as a RelativeLayout, so the view under container_nutrition must
      // be that class for the assignment to succeed.
      RelativeLayout containerNutrition = ViewBindings.findChildViewById(rootView, id);
      if (containerNutrition == null) {
        break missingId;
      }

      id = R.id.container_tab;
      FrameLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.container_toggle;
      // findChildViewById returns whatever type the local asks for. A view under container_toggle
      // that is not a GeneralToggleView therefore fails with a ClassCastException at this
      // assignment rather than with the missing-ID error.
      GeneralToggleView containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      // Typed as plain View, so this lookup and the other divider lookups accept any view class
      // and only check that the ID exists.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_calories;
      View dividerCalories = ViewBindings.findChildViewById(rootView, id);
      if (dividerCalories == null) {
        break missingId;
      }

      id = R.id.divider_daily_value;
      View dividerDailyValue = ViewBindings.findChildViewById(rootView, id);
      if (dividerDailyValue == null) {
        break missingId;
      }

      id = R.id.divider_servings;
      View dividerServings = ViewBindings.findChildViewById(rootView, id);
      if (dividerServings == null) {
        break missingId;
      }

      id = R.id.layout_calories;
      RelativeLayout layoutCalories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalories == null) {
        break missingId;
      }

      id = R.id.layout_fat_calories;
      RelativeLayout layoutFatCalories = ViewBindings.findChildViewById(rootView, id);
      if (layoutFatCalories == null) {
        break missingId;
      }

      id = R.id.layout_serving_size;
      RelativeLayout layoutServingSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutServingSize == null) {
        break missingId;
      }

      id = R.id.layout_servings_per_container;
      RelativeLayout layoutServingsPerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutServingsPerContainer == null) {
        break missingId;
      }

      id = R.id.linear_nutrition_facts;
      LinearLayout linearNutritionFacts = ViewBindings.findChildViewById(rootView, id);
      if (linearNutritionFacts == null) {
        break missingId;
      }

      id = R.id.title_ingredients;
      TextView titleIngredients = ViewBindings.findChildViewById(rootView, id);
      if (titleIngredients == null) {
        break missingId;
      }

      id = R.id.txt_amount_per_serving;
      TextView txtAmountPerServing = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountPerServing == null) {
        break missingId;
      }

      id = R.id.txt_calories;
      TextView txtCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtCalories == null) {
        break missingId;
      }

      id = R.id.txt_calories_ffat;
      TextView txtCaloriesFfat = ViewBindings.findChildViewById(rootView, id);
      if (txtCaloriesFfat == null) {
        break missingId;
      }

      id = R.id.txt_calories_ffat_value;
      TextView txtCaloriesFfatValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCaloriesFfatValue == null) {
        break missingId;
      }

      id = R.id.txt_calories_value;
      TextView txtCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCaloriesValue == null) {
        break missingId;
      }

      id = R.id.txt_daily_value;
      TextView txtDailyValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyValue == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_directions_value;
      TextView txtDirectionsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDirectionsValue == null) {
        break missingId;
      }

      id = R.id.txt_ingredients;
      TextView txtIngredients = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredients == null) {
        break missingId;
      }

      id = R.id.txt_prep_time;
      TextView txtPrepTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrepTime == null) {
        break missingId;
      }

      id = R.id.txt_prep_time_title;
      TextView txtPrepTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPrepTimeTitle == null) {
        break missingId;
      }

      id = R.id.txt_serving_size;
      TextView txtServingSize = ViewBindings.findChildViewById(rootView, id);
      if (txtServingSize == null) {
        break missingId;
      }

      id = R.id.txt_serving_size_value;
      TextView txtServingSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtServingSizeValue == null) {
        break missingId;
      }

      id = R.id.txt_servings_per_container;
      TextView txtServingsPerContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtServingsPerContainer == null) {
        break missingId;
      }

      id = R.id.txt_servings_per_container_value;
      TextView txtServingsPerContainerValue = ViewBindings.findChildViewById(rootView, id);
      if (txtServingsPerContainerValue == null) {
        break missingId;
      }

      id = R.id.txt_title_directions;
      TextView txtTitleDirections = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDirections == null) {
        break missingId;
      }

      id = R.id.txt_upc;
      TextView txtUpc = ViewBindings.findChildViewById(rootView, id);
      if (txtUpc == null) {
        break missingId;
      }

      id = R.id.txt_warning_title;
      TextView txtWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningTitle == null) {
        break missingId;
      }

      id = R.id.txt_warning_value;
      // Last lookup. Once it passes, every value the constructor needs is a local in scope, which
      // is why the return sits inside the labeled block.
      TextView txtWarningValue = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningValue == null) {
        break missingId;
      }

      // Reached only when all thirty-eight lookups succeeded. The cast requires the view handed to
      // bind to be a LinearLayout; another class throws ClassCastException here even if every ID
      // exists.
      return new ViewProductDetailsToggleBinding((LinearLayout) rootView, containerDetails,
          containerDetailsDesc, containerDetailsDirections, containerDetailsIngredients,
          containerDetailsPrepTime, containerDetailsWarning, containerNutrition, containerTab,
          containerToggle, dividerBottom, dividerCalories, dividerDailyValue, dividerServings,
          layoutCalories, layoutFatCalories, layoutServingSize, layoutServingsPerContainer,
          linearNutritionFacts, titleIngredients, txtAmountPerServing, txtCalories, txtCaloriesFfat,
          txtCaloriesFfatValue, txtCaloriesValue, txtDailyValue, txtDetails, txtDirectionsValue,
          txtIngredients, txtPrepTime, txtPrepTimeTitle, txtServingSize, txtServingSizeValue,
          txtServingsPerContainer, txtServingsPerContainerValue, txtTitleDirections, txtUpc,
          txtWarningTitle, txtWarningValue);
    }
    // Reached only through a break. Example: if container_details is found but
    // container_details_desc is not, id still holds R.id.container_details_desc. getResourceName
    // turns it into its full package:type/entry name, ending in id/container_details_desc, which
    // becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
