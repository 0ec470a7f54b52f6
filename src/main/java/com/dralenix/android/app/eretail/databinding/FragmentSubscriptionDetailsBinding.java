/*
 * Binds the subscription-details screen's layout to typed view references, so fragment code can
 * reach its views without calling findViewById itself. Both inflate methods create the view tree
 * and pass it to bind, which can also take a view tree built elsewhere. bind looks up each of the
 * 28 required views in a fixed order and builds the binding only when all of them are found; on
 * the first missing one it throws. The instance holds no mutable state: every field is final and
 * is set once by the private constructor.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEditText;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSubscriptionDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; each child view below is a public final field,
   * so the set of views is fixed once bind succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundMembershipStar;

  @NonNull
  public final AppCompatButton btnMembershipToDetails;

  @NonNull
  public final AppCompatButton btnMembershipToHome;

  @NonNull
  public final AppCompatButton btnOffAutoRenew;

  @NonNull
  public final AppCompatButton btnRenewChange;

  @NonNull
  public final RelativeLayout containerCancelMembership;

  @NonNull
  public final ConstraintLayout containerMembershipMessage;

  @NonNull
  public final ScrollView containerProcessing;

  @NonNull
  public final ERetailEditText editMembershipEnd;

  @NonNull
  public final ERetailEditText editMembershipStart;

  @NonNull
  public final ImageView imgCloseMembershipMessage;

  @NonNull
  public final ImageView imgProcessing;

  @NonNull
  public final ImageView imgStarMembershipMessage;

  @NonNull
  public final LinearLayout linearMembershipSelection;

  @NonNull
  public final LinearLayout linearProcessing;

  @NonNull
  public final LoadingAndMessageView loadingSubscriptionDetails;

  @NonNull
  public final ScrollView membershipScrollview;

  /**
   * Holds a nested ToolbarMainBinding for the included toolbar layout rather than a plain View, so
   * callers reach the toolbar's inner views through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSubscriptionDetails;

  @NonNull
  public final TextView txtCancelDetails;

  @NonNull
  public final TextView txtCancelHeader;

  @NonNull
  public final TextView txtDisclaimerProcessing;

  @NonNull
  public final TextView txtDisclaimerProcessingTitle;

  @NonNull
  public final TextView txtHeaderProcessing;

  @NonNull
  public final TextView txtMembershipMessageTitle;

  @NonNull
  public final TextView txtMembershipMessageTitle2;

  @NonNull
  public final TextView txtRenewChange;

  @NonNull
  public final TextView txtUpdateRenewalHeader;

  private FragmentSubscriptionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundMembershipStar, @NonNull AppCompatButton btnMembershipToDetails,
      @NonNull AppCompatButton btnMembershipToHome, @NonNull AppCompatButton btnOffAutoRenew,
      @NonNull AppCompatButton btnRenewChange, @NonNull RelativeLayout containerCancelMembership,
      @NonNull ConstraintLayout containerMembershipMessage, @NonNull ScrollView containerProcessing,
      @NonNull ERetailEditText editMembershipEnd, @NonNull ERetailEditText editMembershipStart,
      @NonNull ImageView imgCloseMembershipMessage, @NonNull ImageView imgProcessing,
      @NonNull ImageView imgStarMembershipMessage,
      @NonNull LinearLayout linearMembershipSelection, @NonNull LinearLayout linearProcessing,
      @NonNull LoadingAndMessageView loadingSubscriptionDetails,
      @NonNull ScrollView membershipScrollview, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarSubscriptionDetails, @NonNull TextView txtCancelDetails,
      @NonNull TextView txtCancelHeader, @NonNull TextView txtDisclaimerProcessing,
      @NonNull TextView txtDisclaimerProcessingTitle, @NonNull TextView txtHeaderProcessing,
      @NonNull TextView txtMembershipMessageTitle, @NonNull TextView txtMembershipMessageTitle2,
      @NonNull TextView txtRenewChange, @NonNull TextView txtUpdateRenewalHeader) {
    this.rootView = rootView;
    this.backgroundMembershipStar = backgroundMembershipStar;
    this.btnMembershipToDetails = btnMembershipToDetails;
    this.btnMembershipToHome = btnMembershipToHome;
    this.btnOffAutoRenew = btnOffAutoRenew;
    this.btnRenewChange = btnRenewChange;
    this.containerCancelMembership = containerCancelMembership;
    this.containerMembershipMessage = containerMembershipMessage;
    this.containerProcessing = containerProcessing;
    this.editMembershipEnd = editMembershipEnd;
    this.editMembershipStart = editMembershipStart;
    this.imgCloseMembershipMessage = imgCloseMembershipMessage;
    this.imgProcessing = imgProcessing;
    this.imgStarMembershipMessage = imgStarMembershipMessage;
    this.linearMembershipSelection = linearMembershipSelection;
    this.linearProcessing = linearProcessing;
    this.loadingSubscriptionDetails = loadingSubscriptionDetails;
    this.membershipScrollview = membershipScrollview;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSubscriptionDetails = toolbarSubscriptionDetails;
    this.txtCancelDetails = txtCancelDetails;
    this.txtCancelHeader = txtCancelHeader;
    this.txtDisclaimerProcessing = txtDisclaimerProcessing;
    this.txtDisclaimerProcessingTitle = txtDisclaimerProcessingTitle;
    this.txtHeaderProcessing = txtHeaderProcessing;
    this.txtMembershipMessageTitle = txtMembershipMessageTitle;
    this.txtMembershipMessageTitle2 = txtMembershipMessageTitle2;
    this.txtRenewChange = txtRenewChange;
    this.txtUpdateRenewalHeader = txtUpdateRenewalHeader;
  }

  /**
   * Declares a RelativeLayout return type in place of ViewBinding's View, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from and the root
   * element's layout_ attributes are not applied; use the three-argument form when the container
   * is known.
   */
  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true: parent only
    // supplies layout params here. The inflater then returns the layout's own root rather than the
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_subscription_details, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only ones made by inflate. It fails with
   * an exception rather than returning null.
   */
  @NonNull
  public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first failure, so only one missing view is
    // reported per call. For example, if both background_membership_star and btn_renew_change are
    // absent, the message names background_membership_star, and the views after it are never
    // searched.
    missingId: {
      id = R.id.background_membership_star;
      // findChildViewById searches only below rootView, so the root view itself can never satisfy
      // one of these ids.
      View backgroundMembershipStar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMembershipStar == null) {
        break missingId;
      }

      id = R.id.btn_membership_to_details;
      AppCompatButton btnMembershipToDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipToDetails == null) {
        break missingId;
      }

      id = R.id.btn_membership_to_home;
      AppCompatButton btnMembershipToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipToHome == null) {
        break missingId;
      }

      id = R.id.btn_off_auto_renew;
      AppCompatButton btnOffAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnOffAutoRenew == null) {
        break missingId;
      }

      id = R.id.btn_renew_change;
      AppCompatButton btnRenewChange = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewChange == null) {
        break missingId;
      }

      id = R.id.container_cancel_membership;
      RelativeLayout containerCancelMembership = ViewBindings.findChildViewById(rootView, id);
      if (containerCancelMembership == null) {
        break missingId;
      }

      id = R.id.container_membership_message;
      ConstraintLayout containerMembershipMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMembershipMessage == null) {
        break missingId;
      }

      id = R.id.container_processing;
      ScrollView containerProcessing = ViewBindings.findChildViewById(rootView, id);
      if (containerProcessing == null) {
        break missingId;
      }

      id = R.id.edit_membership_end;
      ERetailEditText editMembershipEnd = ViewBindings.findChildViewById(rootView, id);
      if (editMembershipEnd == null) {
        break missingId;
      }

      id = R.id.edit_membership_start;
      ERetailEditText editMembershipStart = ViewBindings.findChildViewById(rootView, id);
      if (editMembershipStart == null) {
        break missingId;
      }

      id = R.id.img_close_membership_message;
      ImageView imgCloseMembershipMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseMembershipMessage == null) {
        break missingId;
      }

      id = R.id.img_processing;
      ImageView imgProcessing = ViewBindings.findChildViewById(rootView, id);
      if (imgProcessing == null) {
        break missingId;
      }

      id = R.id.img_star_membership_message;
      ImageView imgStarMembershipMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgStarMembershipMessage == null) {
        break missingId;
      }

      id = R.id.linear_membership_selection;
      LinearLayout linearMembershipSelection = ViewBindings.findChildViewById(rootView, id);
      if (linearMembershipSelection == null) {
        break missingId;
      }

      id = R.id.linear_processing;
      LinearLayout linearProcessing = ViewBindings.findChildViewById(rootView, id);
      if (linearProcessing == null) {
        break missingId;
      }

      id = R.id.loading_subscription_details;
      LoadingAndMessageView loadingSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.membership_scrollview;
      ScrollView membershipScrollview = ViewBindings.findChildViewById(rootView, id);
      if (membershipScrollview == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The include's root is fetched as a plain View because its contents are described by
      // ToolbarMainBinding rather than by a single widget type.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the included toolbar here resolves its inner views in the same pass, before the
      // remaining views of this layout are looked up.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_subscription_details;
      Toolbar toolbarSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.txt_cancel_details;
      TextView txtCancelDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelDetails == null) {
        break missingId;
      }

      id = R.id.txt_cancel_header;
      TextView txtCancelHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelHeader == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_processing;
      TextView txtDisclaimerProcessing = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerProcessing == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_processing_title;
      TextView txtDisclaimerProcessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerProcessingTitle == null) {
        break missingId;
      }

      id = R.id.txt_header_processing;
      TextView txtHeaderProcessing = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderProcessing == null) {
        break missingId;
      }

      id = R.id.txt_membership_message_title;
      TextView txtMembershipMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipMessageTitle == null) {
        break missingId;
      }

      id = R.id.txt_membership_message_title_2;
      TextView txtMembershipMessageTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipMessageTitle2 == null) {
        break missingId;
      }

      id = R.id.txt_renew_change;
      TextView txtRenewChange = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewChange == null) {
        break missingId;
      }

      id = R.id.txt_update_renewal_header;
      TextView txtUpdateRenewalHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateRenewalHeader == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed. The cast requires the root to be a
      // RelativeLayout, which getRoot's return type depends on.
      return new FragmentSubscriptionDetailsBinding((RelativeLayout) rootView,
          backgroundMembershipStar, btnMembershipToDetails, btnMembershipToHome, btnOffAutoRenew,
          btnRenewChange, containerCancelMembership, containerMembershipMessage, containerProcessing,
          editMembershipEnd, editMembershipStart, imgCloseMembershipMessage, imgProcessing,
          imgStarMembershipMessage, linearMembershipSelection, linearProcessing,
          loadingSubscriptionDetails, membershipScrollview, binding_toolbarLayout,
          toolbarSubscriptionDetails, txtCancelDetails, txtCancelHeader, txtDisclaimerProcessing,
          txtDisclaimerProcessingTitle, txtHeaderProcessing, txtMembershipMessageTitle,
          txtMembershipMessageTitle2, txtRenewChange, txtUpdateRenewalHeader);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/name form, so the message names the missing view rather than showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull result true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
