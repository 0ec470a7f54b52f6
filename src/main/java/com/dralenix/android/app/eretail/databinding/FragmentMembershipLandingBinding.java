/*
 * Holds typed references to the required child views of the fragment_membership_landing layout.
 * inflate creates the view tree from the resource, optionally adds it to a parent, and passes the
 * root to bind. bind looks up 12 child views by id in a fixed order and either calls the private
 * constructor with all of them or throws, naming the first id it could not find. getRoot returns
 * that same root view, which must be a ConstraintLayout.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentMembershipLandingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the twelve public fields cover only descendants
   * of this root, never the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnManageActiveMembership;

  @NonNull
  public final AppCompatButton btnPurchaseMembershipLanding;

  @NonNull
  public final ConstraintLayout containerActiveMembership;

  @NonNull
  public final ConstraintLayout containerLogInMembershipLanding;

  @NonNull
  public final LinearLayout linearMembershipFeatures;

  @NonNull
  public final LinearLayout linearMembershipSelection;

  @NonNull
  public final TextView txtActiveMembershipExp;

  @NonNull
  public final TextView txtActiveMembershipPlan;

  @NonNull
  public final TextView txtActiveMembershipTitle;

  @NonNull
  public final TextView txtSignInMembershipLanding;

  @NonNull
  public final TextView txtSignInMembershipLanding2;

  @NonNull
  public final TextView txtSignInMembershipLanding3;

  /**
   * Private, so an instance only comes from bind, after every argument has been checked for null.
   */
  private FragmentMembershipLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnManageActiveMembership,
      @NonNull AppCompatButton btnPurchaseMembershipLanding,
      @NonNull ConstraintLayout containerActiveMembership,
      @NonNull ConstraintLayout containerLogInMembershipLanding,
      @NonNull LinearLayout linearMembershipFeatures,
      @NonNull LinearLayout linearMembershipSelection, @NonNull TextView txtActiveMembershipExp,
      @NonNull TextView txtActiveMembershipPlan, @NonNull TextView txtActiveMembershipTitle,
      @NonNull TextView txtSignInMembershipLanding, @NonNull TextView txtSignInMembershipLanding2,
      @NonNull TextView txtSignInMembershipLanding3) {
    this.rootView = rootView;
    this.btnManageActiveMembership = btnManageActiveMembership;
    this.btnPurchaseMembershipLanding = btnPurchaseMembershipLanding;
    this.containerActiveMembership = containerActiveMembership;
    this.containerLogInMembershipLanding = containerLogInMembershipLanding;
    this.linearMembershipFeatures = linearMembershipFeatures;
    this.linearMembershipSelection = linearMembershipSelection;
    this.txtActiveMembershipExp = txtActiveMembershipExp;
    this.txtActiveMembershipPlan = txtActiveMembershipPlan;
    this.txtActiveMembershipTitle = txtActiveMembershipTitle;
    this.txtSignInMembershipLanding = txtSignInMembershipLanding;
    this.txtSignInMembershipLanding2 = txtSignInMembershipLanding2;
    this.txtSignInMembershipLanding3 = txtSignInMembershipLanding3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without LayoutParams from a
    // parent; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies the LayoutParams
    // type, and inflating with true would return the parent rather than the root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_membership_landing, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws, the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipLandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block to the throw below, with id naming the view just
    // tried. Only the first missing view in this order is reported, since later lookups are never
    // reached.
    missingId: {
      id = R.id.btn_manage_active_membership;
      // The found view is cast to the local's type, so a view with this id but an unrelated class
      // fails with ClassCastException, not the missing-id message.
      AppCompatButton btnManageActiveMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnManageActiveMembership == null) {
        break missingId;
      }

      id = R.id.btn_purchase_membership_landing;
      AppCompatButton btnPurchaseMembershipLanding = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseMembershipLanding == null) {
        break missingId;
      }

      id = R.id.container_active_membership;
      ConstraintLayout containerActiveMembership = ViewBindings.findChildViewById(rootView, id);
      if (containerActiveMembership == null) {
        break missingId;
      }

      id = R.id.container_log_in_membership_landing;
      ConstraintLayout containerLogInMembershipLanding = ViewBindings.findChildViewById(rootView, id);
      if (containerLogInMembershipLanding == null) {
        break missingId;
      }

      id = R.id.linear_membership_features;
      LinearLayout linearMembershipFeatures = ViewBindings.findChildViewById(rootView, id);
      if (linearMembershipFeatures == null) {
        break missingId;
      }

      id = R.id.linear_membership_selection;
      LinearLayout linearMembershipSelection = ViewBindings.findChildViewById(rootView, id);
      if (linearMembershipSelection == null) {
        break missingId;
      }

      id = R.id.txt_active_membership_exp;
      TextView txtActiveMembershipExp = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveMembershipExp == null) {
        break missingId;
      }

      id = R.id.txt_active_membership_plan;
      TextView txtActiveMembershipPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveMembershipPlan == null) {
        break missingId;
      }

      id = R.id.txt_active_membership_title;
      TextView txtActiveMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveMembershipTitle == null) {
        break missingId;
      }

      id = R.id.txt_sign_in_membership_landing;
      TextView txtSignInMembershipLanding = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInMembershipLanding == null) {
        break missingId;
      }

      id = R.id.txt_sign_in_membership_landing_2;
      // The _2 and _3 ids are separate views, each checked in turn. For example, if only
      // txt_sign_in_membership_landing_3 is missing, the first eleven lookups pass and the message
      // names that last id.
      TextView txtSignInMembershipLanding2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInMembershipLanding2 == null) {
        break missingId;
      }

      id = R.id.txt_sign_in_membership_landing_3;
      TextView txtSignInMembershipLanding3 = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInMembershipLanding3 == null) {
        break missingId;
      }

      // All twelve views were found; the cast to ConstraintLayout is the one check on rootView's
      // own type.
      return new FragmentMembershipLandingBinding((ConstraintLayout) rootView,
          btnManageActiveMembership, btnPurchaseMembershipLanding, containerActiveMembership,
          containerLogInMembershipLanding, linearMembershipFeatures, linearMembershipSelection,
          txtActiveMembershipExp, txtActiveMembershipPlan, txtActiveMembershipTitle,
          txtSignInMembershipLanding, txtSignInMembershipLanding2, txtSignInMembershipLanding3);
    }
    // Reached only by a break. getResourceName gives a readable package:type/entry name for id,
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
