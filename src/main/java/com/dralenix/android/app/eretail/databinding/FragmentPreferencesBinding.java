/*
 * Inflates the fragment_preferences layout and exposes its sections as final fields: containers,
 * checkbox menu items, a loading view, a toolbar and rows wrapped in nested bindings. Inflation
 * and binding both end in bind, which looks up each id in a fixed order. Rows found by id are
 * wrapped in ItemFilterRowBinding, and toolbar_layout in ToolbarMainBinding, so callers reach
 * those rows' inner views through the nested objects. A missing id stops bind with a
 * NullPointerException naming that id, so no partly filled instance is ever built.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailCheckboxMenuItem;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Provides static methods to inflate a FragmentPreferencesBinding
 * from a given XML file.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
  /**
   * Returned by getRoot as RelativeLayout; bind casts the passed root to this type and throws
   * ClassCastException for any other root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The bag and notification fields typed ItemFilterRowBinding each wrap one row view found by id;
   * the row's own children are reached through this object.
   */
  @NonNull
  public final ItemFilterRowBinding bagNoPref;

  @NonNull
  public final ItemFilterRowBinding bagPaper;

  @NonNull
  public final ItemFilterRowBinding bagPlastic;

  @NonNull
  public final LinearLayout layoutBagging;

  @NonNull
  public final LinearLayout layoutNotifications;

  @NonNull
  public final LinearLayout layoutPreferencesDefault;

  @NonNull
  public final LoadingAndMessageView loadingPreferences;

  /**
   * The menu_bag, menu_notifications and menu_substitutions fields hold the
   * ERetailCheckboxMenuItem views as found, without wrapping.
   */
  @NonNull
  public final ERetailCheckboxMenuItem menuBag;

  @NonNull
  public final ERetailCheckboxMenuItem menuNotifications;

  @NonNull
  public final ERetailCheckboxMenuItem menuSubstitutions;

  @NonNull
  public final ItemFilterRowBinding notificationsEmail;

  @NonNull
  public final ItemFilterRowBinding notificationsSms;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarPreferences;

  /**
   * Takes nested bindings rather than views for the row and toolbar parameters; only bind calls
   * it, after every lookup and wrap has succeeded.
   */
  private FragmentPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemFilterRowBinding bagNoPref, @NonNull ItemFilterRowBinding bagPaper,
      @NonNull ItemFilterRowBinding bagPlastic, @NonNull LinearLayout layoutBagging,
      @NonNull LinearLayout layoutNotifications, @NonNull LinearLayout layoutPreferencesDefault,
      @NonNull LoadingAndMessageView loadingPreferences,
      @NonNull ERetailCheckboxMenuItem menuBag, @NonNull ERetailCheckboxMenuItem menuNotifications,
      @NonNull ERetailCheckboxMenuItem menuSubstitutions,
      @NonNull ItemFilterRowBinding notificationsEmail,
      @NonNull ItemFilterRowBinding notificationsSms, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarPreferences) {
    this.rootView = rootView;
    this.bagNoPref = bagNoPref;
    this.bagPaper = bagPaper;
    this.bagPlastic = bagPlastic;
    this.layoutBagging = layoutBagging;
    this.layoutNotifications = layoutNotifications;
    this.layoutPreferencesDefault = layoutPreferencesDefault;
    this.loadingPreferences = loadingPreferences;
    this.menuBag = menuBag;
    this.menuNotifications = menuNotifications;
    this.menuSubstitutions = menuSubstitutions;
    this.notificationsEmail = notificationsEmail;
    this.notificationsSms = notificationsSms;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPreferences = toolbarPreferences;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root starts detached, and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched for, so on break it names the first missing view; the
    // lookups after it never run.
    missingId: {
      id = R.id.bag_no_pref;
      View bagNoPref = ViewBindings.findChildViewById(rootView, id);
      if (bagNoPref == null) {
        break missingId;
      }
      // Each row is wrapped right after its null check, so a missing row is reported by id before
      // its binding is built, and no ItemFilterRowBinding is ever built over null.
      ItemFilterRowBinding binding_bagNoPref = ItemFilterRowBinding.bind(bagNoPref);

      id = R.id.bag_paper;
      View bagPaper = ViewBindings.findChildViewById(rootView, id);
      if (bagPaper == null) {
        break missingId;
      }
      ItemFilterRowBinding binding_bagPaper = ItemFilterRowBinding.bind(bagPaper);

      id = R.id.bag_plastic;
      View bagPlastic = ViewBindings.findChildViewById(rootView, id);
      if (bagPlastic == null) {
        break missingId;
      }
      ItemFilterRowBinding binding_bagPlastic = ItemFilterRowBinding.bind(bagPlastic);

      // The layout and menu lookups are not wrapped; their results go straight to the constructor.
      id = R.id.layout_bagging;
      LinearLayout layoutBagging = ViewBindings.findChildViewById(rootView, id);
      if (layoutBagging == null) {
        break missingId;
      }

      id = R.id.layout_notifications;
      LinearLayout layoutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifications == null) {
        break missingId;
      }

      id = R.id.layout_preferences_default;
      LinearLayout layoutPreferencesDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreferencesDefault == null) {
        break missingId;
      }

      id = R.id.loading_preferences;
      LoadingAndMessageView loadingPreferences = ViewBindings.findChildViewById(rootView, id);
      if (loadingPreferences == null) {
        break missingId;
      }

      id = R.id.menu_bag;
      ERetailCheckboxMenuItem menuBag = ViewBindings.findChildViewById(rootView, id);
      if (menuBag == null) {
        break missingId;
      }

      id = R.id.menu_notifications;
      ERetailCheckboxMenuItem menuNotifications = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifications == null) {
        break missingId;
      }

      id = R.id.menu_substitutions;
      ERetailCheckboxMenuItem menuSubstitutions = ViewBindings.findChildViewById(rootView, id);
      if (menuSubstitutions == null) {
        break missingId;
      }

      id = R.id.notifications_email;
      View notificationsEmail = ViewBindings.findChildViewById(rootView, id);
      if (notificationsEmail == null) {
        break missingId;
      }
      // Same pattern as the bag rows: a failure inside the nested bind comes from
      // ItemFilterRowBinding, not from the break below.
      ItemFilterRowBinding binding_notificationsEmail = ItemFilterRowBinding.bind(notificationsEmail);

      id = R.id.notifications_sms;
      View notificationsSms = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSms == null) {
        break missingId;
      }
      ItemFilterRowBinding binding_notificationsSms = ItemFilterRowBinding.bind(notificationsSms);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Every file here binds toolbar_layout the same way, as a nested ToolbarMainBinding, and
      // also looks up a separate Toolbar by its own id.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_preferences;
      Toolbar toolbarPreferences = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPreferences == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw row views, in the constructor's order; the three
      // bag rows share a type and so do the two notification rows, so swapping them would still
      // compile.
      return new FragmentPreferencesBinding((RelativeLayout) rootView, binding_bagNoPref,
          binding_bagPaper, binding_bagPlastic, layoutBagging, layoutNotifications,
          layoutPreferencesDefault, loadingPreferences, menuBag, menuNotifications, menuSubstitutions,
          binding_notificationsEmail, binding_notificationsSms, binding_toolbarLayout, toolbarPreferences);
    }
    // The resource name of the failing id goes into the exception message, for example the name of
    // notifications_sms if that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
