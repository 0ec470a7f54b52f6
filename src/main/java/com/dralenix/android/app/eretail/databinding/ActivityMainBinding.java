/*
 * Binds the activity_main layout, a ConstraintLayout root, to thirteen typed children. These
 * include two ComposeViews, a fragment container, a bottom navigation bar, two snackbar containers
 * with their texts, and loading and tutorial views. inflate creates and may attach the tree, and
 * then bind resolves every child by ID in a fixed order. The holder is returned only if all
 * thirteen are found. Otherwise the first missing ID is reported in a NullPointerException.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.tutorial.TutorialView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout and returned by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closePolicySnackbar;

  /**
   * composeDialogView and composeView are separate ComposeView instances bound to different IDs,
   * so content set on one does not appear in the other.
   */
  @NonNull
  public final ComposeView composeDialogView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LoadingAndMessageView loadingMain;

  /**
   * Holds only the container view; the binding does not reach whatever fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final RelativeLayout snackbarFulfillmentTooltip;

  @NonNull
  public final RelativeLayout snackbarPolicyUpdate;

  @NonNull
  public final TutorialView tutorialViewMain;

  /**
   * Field and ID use the spelling notifcation as it stands; any code that references this view
   * must use that exact name.
   */
  @NonNull
  public final TextView txtSnackbarNotifcation;

  @NonNull
  public final TextView txtSnackbarNotifcationAction;

  @NonNull
  public final TextView txtSnackbarPolicy;

  @NonNull
  public final TextView txtSnackbarPolicyAction;

  /**
   * Private. bind constructs the holder only after all thirteen lookups have succeeded, so no
   * field is ever null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closePolicySnackbar, @NonNull ComposeView composeDialogView,
      @NonNull ComposeView composeView, @NonNull LoadingAndMessageView loadingMain,
      @NonNull FragmentContainerView navHostFragment, @NonNull BottomNavigationView navigation,
      @NonNull RelativeLayout snackbarFulfillmentTooltip,
      @NonNull RelativeLayout snackbarPolicyUpdate, @NonNull TutorialView tutorialViewMain,
      @NonNull TextView txtSnackbarNotifcation, @NonNull TextView txtSnackbarNotifcationAction,
      @NonNull TextView txtSnackbarPolicy, @NonNull TextView txtSnackbarPolicyAction) {
    this.rootView = rootView;
    this.closePolicySnackbar = closePolicySnackbar;
    this.composeDialogView = composeDialogView;
    this.composeView = composeView;
    this.loadingMain = loadingMain;
    this.navHostFragment = navHostFragment;
    this.navigation = navigation;
    this.snackbarFulfillmentTooltip = snackbarFulfillmentTooltip;
    this.snackbarPolicyUpdate = snackbarPolicyUpdate;
    this.tutorialViewMain = tutorialViewMain;
    this.txtSnackbarNotifcation = txtSnackbarNotifcation;
    this.txtSnackbarNotifcationAction = txtSnackbarNotifcationAction;
    this.txtSnackbarPolicy = txtSnackbarPolicy;
    this.txtSnackbarPolicyAction = txtSnackbarPolicyAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The caller is responsible for placing getRoot() into
    // a window or hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root. Attaching happens on the next
    // lines, so bind never searches the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID of the view that was
    // missing.
    int id;
    // Labelled block: every failed lookup jumps past the return to the single error exit below.
    missingId: {
      id = R.id.close_policy_snackbar;
      // The order here fixes which ID is reported. If close_policy_snackbar and navigation are
      // both absent, the message names close_policy_snackbar.
      ImageView closePolicySnackbar = ViewBindings.findChildViewById(rootView, id);
      if (closePolicySnackbar == null) {
        break missingId;
      }

      id = R.id.compose_dialog_view;
      ComposeView composeDialogView = ViewBindings.findChildViewById(rootView, id);
      if (composeDialogView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.loading_main;
      LoadingAndMessageView loadingMain = ViewBindings.findChildViewById(rootView, id);
      if (loadingMain == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.snackbar_fulfillment_tooltip;
      RelativeLayout snackbarFulfillmentTooltip = ViewBindings.findChildViewById(rootView, id);
      if (snackbarFulfillmentTooltip == null) {
        break missingId;
      }

      id = R.id.snackbar_policy_update;
      RelativeLayout snackbarPolicyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPolicyUpdate == null) {
        break missingId;
      }

      id = R.id.tutorial_view_main;
      TutorialView tutorialViewMain = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewMain == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_notifcation;
      TextView txtSnackbarNotifcation = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarNotifcation == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_notifcation_action;
      TextView txtSnackbarNotifcationAction = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarNotifcationAction == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_policy;
      TextView txtSnackbarPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarPolicy == null) {
        break missingId;
      }

      id = R.id.txt_snackbar_policy_action;
      TextView txtSnackbarPolicyAction = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackbarPolicyAction == null) {
        break missingId;
      }

      // The root is cast directly. A root of another type throws ClassCastException here, not the
      // missing-view exception.
      return new ActivityMainBinding((ConstraintLayout) rootView, closePolicySnackbar,
          composeDialogView, composeView, loadingMain, navHostFragment, navigation,
          snackbarFulfillmentTooltip, snackbarPolicyUpdate, tutorialViewMain, txtSnackbarNotifcation,
          txtSnackbarNotifcationAction, txtSnackbarPolicy, txtSnackbarPolicyAction);
    }
    // Reached only by a break. The numeric ID is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
