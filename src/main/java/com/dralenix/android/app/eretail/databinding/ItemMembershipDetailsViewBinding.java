/*
 * Binds a membership option row with a ConstraintLayout root. The row holds a Barrier and a Flow
 * from ConstraintLayout helpers, a selection CheckBox and five TextViews for titles and prices.
 * inflate creates item_membership_details_view and passes it to bind, which searches seven
 * children by id in field order. It aliases the root as containerMembershipSelectionView, so that
 * field and getRoot return the same object.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemMembershipDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layout helpers such as this Barrier are views in the hierarchy, so they are found by id like
   * any child.
   */
  @NonNull
  public final Barrier barrierFlow;

  @NonNull
  public final CheckBox checkboxMembership;

  /**
   * Filled from the root, not by lookup, so it is the same reference as rootView and is never
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout containerMembershipSelectionView;

  /**
   * Flow is a ConstraintLayout helper view, found by id like the TextViews it arranges.
   */
  @NonNull
  public final Flow flowMembershipTitle;

  @NonNull
  public final TextView txtMembershipPrice;

  @NonNull
  public final TextView txtMembershipPriceDiscount;

  @NonNull
  public final TextView txtMembershipTitle1;

  @NonNull
  public final TextView txtMembershipTitle1Guide;

  @NonNull
  public final TextView txtMembershipTitleCurrent;

  private ItemMembershipDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierFlow, @NonNull CheckBox checkboxMembership,
      @NonNull ConstraintLayout containerMembershipSelectionView, @NonNull Flow flowMembershipTitle,
      @NonNull TextView txtMembershipPrice, @NonNull TextView txtMembershipPriceDiscount,
      @NonNull TextView txtMembershipTitle1, @NonNull TextView txtMembershipTitle1Guide,
      @NonNull TextView txtMembershipTitleCurrent) {
    this.rootView = rootView;
    this.barrierFlow = barrierFlow;
    this.checkboxMembership = checkboxMembership;
    this.containerMembershipSelectionView = containerMembershipSelectionView;
    this.flowMembershipTitle = flowMembershipTitle;
    this.txtMembershipPrice = txtMembershipPrice;
    this.txtMembershipPriceDiscount = txtMembershipPriceDiscount;
    this.txtMembershipTitle1 = txtMembershipTitle1;
    this.txtMembershipTitle1Guide = txtMembershipTitle1Guide;
    this.txtMembershipTitleCurrent = txtMembershipTitleCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The following addView does the attaching and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_membership_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipDetailsViewBinding bind(@NonNull View rootView) {
    // id is set before each search, so a break leaves it holding the id that was not found.
    int id;
    missingId: {
      // Each lookup casts its result to the declared type on assignment. A matching id on a view
      // of another class throws ClassCastException here.
      id = R.id.barrier_flow;
      Barrier barrierFlow = ViewBindings.findChildViewById(rootView, id);
      if (barrierFlow == null) {
        break missingId;
      }

      id = R.id.checkbox_membership;
      CheckBox checkboxMembership = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMembership == null) {
        break missingId;
      }

      // The root is cast instead of looked up. If the root is not a ConstraintLayout, this throws
      // ClassCastException before flow_membership_title is searched.
      ConstraintLayout containerMembershipSelectionView = (ConstraintLayout) rootView;

      id = R.id.flow_membership_title;
      Flow flowMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowMembershipTitle == null) {
        break missingId;
      }

      id = R.id.txt_membership_price;
      TextView txtMembershipPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipPrice == null) {
        break missingId;
      }

      id = R.id.txt_membership_price_discount;
      TextView txtMembershipPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipPriceDiscount == null) {
        break missingId;
      }

      id = R.id.txt_membership_title_1;
      TextView txtMembershipTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_membership_title_1_guide;
      TextView txtMembershipTitle1Guide = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitle1Guide == null) {
        break missingId;
      }

      id = R.id.txt_membership_title_current;
      TextView txtMembershipTitleCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitleCurrent == null) {
        break missingId;
      }

      // rootView is cast again, so the first and fourth arguments reference the same view.
      return new ItemMembershipDetailsViewBinding((ConstraintLayout) rootView, barrierFlow,
          checkboxMembership, containerMembershipSelectionView, flowMembershipTitle,
          txtMembershipPrice, txtMembershipPriceDiscount, txtMembershipTitle1,
          txtMembershipTitle1Guide, txtMembershipTitleCurrent);
    }
    // getResourceName yields the id's full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
