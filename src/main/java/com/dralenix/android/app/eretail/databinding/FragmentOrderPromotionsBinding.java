/*
 * Binds the views of the fragment_order_promotions layout to typed fields. inflate inflates the
 * layout and passes its root to bind. bind looks up five child IDs in order, wrapping
 * toolbar_layout in a ToolbarMainBinding, stops at the first absent ID and throws a
 * NullPointerException naming it, and otherwise builds the instance through the private
 * constructor.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentOrderPromotionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearOrderPromotions;

  /**
   * A nested ToolbarMainBinding rather than a view, so toolbar children are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarOrderPromotions;

  @NonNull
  public final TextView txtPromotionsTotal;

  @NonNull
  public final TextView txtPromotionsTotalTitle;

  private FragmentOrderPromotionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearOrderPromotions, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarOrderPromotions, @NonNull TextView txtPromotionsTotal,
      @NonNull TextView txtPromotionsTotalTitle) {
    this.rootView = rootView;
    this.linearOrderPromotions = linearOrderPromotions;
    this.toolbarLayout = toolbarLayout;
    this.toolbarOrderPromotions = toolbarOrderPromotions;
    this.txtPromotionsTotal = txtPromotionsTotal;
    this.txtPromotionsTotalTitle = txtPromotionsTotalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so LayoutInflater can build matching LayoutParams,
    // and attachment happens explicitly below; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_order_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPromotionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.linear_order_promotions;
      LinearLayout linearOrderPromotions = ViewBindings.findChildViewById(rootView, id);
      if (linearOrderPromotions == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built before the last three lookups, so a failure inside it propagates before they are
      // checked.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_order_promotions;
      Toolbar toolbarOrderPromotions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOrderPromotions == null) {
        break missingId;
      }

      id = R.id.txt_promotions_total;
      TextView txtPromotionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPromotionsTotal == null) {
        break missingId;
      }

      id = R.id.txt_promotions_total_title;
      TextView txtPromotionsTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPromotionsTotalTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentOrderPromotionsBinding((ConstraintLayout) rootView, linearOrderPromotions,
          binding_toolbarLayout, toolbarOrderPromotions, txtPromotionsTotal, txtPromotionsTotalTitle);
    }
    // Runs only after a break, converting the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
