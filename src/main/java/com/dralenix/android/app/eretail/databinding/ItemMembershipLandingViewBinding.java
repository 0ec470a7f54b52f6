/*
 * Binds a membership landing row with a ConstraintLayout root. It holds a selection CheckBox, five
 * TextViews for titles, prices and terms, and an outline View. inflate creates
 * item_membership_landing_view and hands it to bind. bind searches six children by id and aliases
 * the root as containerMembershipSelectionView, so that field and getRoot are the same object.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemMembershipLandingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxMembership;

  /**
   * Taken from the root rather than found by id, so it always equals rootView and cannot be
   * missing.
   */
  @NonNull
  public final ConstraintLayout containerMembershipSelectionView;

  @NonNull
  public final TextView txtMembershipPrice;

  @NonNull
  public final TextView txtMembershipPriceDiscount;

  @NonNull
  public final TextView txtMembershipTitle1;

  @NonNull
  public final TextView txtMembershipTitle2;

  @NonNull
  public final TextView txtTerms;

  /**
   * Typed as plain View, so only the id is checked and the outline's widget class can vary.
   */
  @NonNull
  public final View viewOutline;

  private ItemMembershipLandingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxMembership,
      @NonNull ConstraintLayout containerMembershipSelectionView,
      @NonNull TextView txtMembershipPrice, @NonNull TextView txtMembershipPriceDiscount,
      @NonNull TextView txtMembershipTitle1, @NonNull TextView txtMembershipTitle2,
      @NonNull TextView txtTerms, @NonNull View viewOutline) {
    this.rootView = rootView;
    this.checkboxMembership = checkboxMembership;
    this.containerMembershipSelectionView = containerMembershipSelectionView;
    this.txtMembershipPrice = txtMembershipPrice;
    this.txtMembershipPriceDiscount = txtMembershipPriceDiscount;
    this.txtMembershipTitle1 = txtMembershipTitle1;
    this.txtMembershipTitle2 = txtMembershipTitle2;
    this.txtTerms = txtTerms;
    this.viewOutline = viewOutline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipLandingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate builds no container-specific layout params, so the caller supplies them
    // when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipLandingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, not by the inflater, and a null parent
    // there throws.
    View root = inflater.inflate(R.layout.item_membership_landing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipLandingViewBinding bind(@NonNull View rootView) {
    // id holds the id under search, so after a break the exception names the first missing child.
    int id;
    missingId: {
      id = R.id.checkbox_membership;
      CheckBox checkboxMembership = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMembership == null) {
        break missingId;
      }

      // The root is cast here instead of looked up. A non-ConstraintLayout root throws
      // ClassCastException before the TextViews are searched.
      ConstraintLayout containerMembershipSelectionView = (ConstraintLayout) rootView;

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

      id = R.id.txt_membership_title_2;
      TextView txtMembershipTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitle2 == null) {
        break missingId;
      }

      // If txt_terms and view_outline were both absent, the break here means the message names
      // txt_terms only.
      id = R.id.txt_terms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.view_outline;
      View viewOutline = ViewBindings.findChildViewById(rootView, id);
      if (viewOutline == null) {
        break missingId;
      }

      // rootView is cast again, so the first and third arguments are the same view.
      return new ItemMembershipLandingViewBinding((ConstraintLayout) rootView, checkboxMembership,
          containerMembershipSelectionView, txtMembershipPrice, txtMembershipPriceDiscount,
          txtMembershipTitle1, txtMembershipTitle2, txtTerms, viewOutline);
    }
    // getResourceName turns the int id into its resource name for the message and throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
