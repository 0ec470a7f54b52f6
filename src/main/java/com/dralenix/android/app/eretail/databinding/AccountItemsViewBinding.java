/*
 * Binds the account_items_view layout to typed fields. inflate builds the view tree, may add it to
 * a parent, and then passes it to bind. bind looks up nine AccountItemView children by ID in a
 * fixed order and wraps them, with the root, in a holder whose fields cannot be reassigned. bind
 * can also be called on a tree inflated elsewhere. The first lookup that returns null ends the
 * search, and bind then throws a NullPointerException that names that ID's resource.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;

public final class AccountItemsViewBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the same rootView for this field and for
   * linearAccountItems, so both hold one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountItemView itemCommunityRewards;

  @NonNull
  public final AccountItemView itemContactUs;

  @NonNull
  public final AccountItemView itemDeleteAccount;

  @NonNull
  public final AccountItemView itemFaq;

  @NonNull
  public final AccountItemView itemFuelRewards;

  @NonNull
  public final AccountItemView itemPrivacyPolicy;

  @NonNull
  public final AccountItemView itemProfileAccount;

  @NonNull
  public final AccountItemView itemTermsAndConditions;

  @NonNull
  public final AccountItemView itemThirdPartyLicenses;

  /**
   * bind does not look this view up; it is the root itself, so it is always the object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout linearAccountItems;

  /**
   * Private, so instances only come from bind, which has already checked that every child lookup
   * returned non-null.
   */
  private AccountItemsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AccountItemView itemCommunityRewards, @NonNull AccountItemView itemContactUs,
      @NonNull AccountItemView itemDeleteAccount, @NonNull AccountItemView itemFaq,
      @NonNull AccountItemView itemFuelRewards, @NonNull AccountItemView itemPrivacyPolicy,
      @NonNull AccountItemView itemProfileAccount,
      @NonNull AccountItemView itemTermsAndConditions,
      @NonNull AccountItemView itemThirdPartyLicenses,
      @NonNull LinearLayout linearAccountItems) {
    this.rootView = rootView;
    this.itemCommunityRewards = itemCommunityRewards;
    this.itemContactUs = itemContactUs;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemFaq = itemFaq;
    this.itemFuelRewards = itemFuelRewards;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemProfileAccount = itemProfileAccount;
    this.itemTermsAndConditions = itemTermsAndConditions;
    this.itemThirdPartyLicenses = itemThirdPartyLicenses;
    this.linearAccountItems = linearAccountItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached;
    // the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build the root's
    // layout parameters and returns the root, not the parent, for bind to search.
    View root = inflater.inflate(R.layout.account_items_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemsViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labelled block with a single error exit: any missing view breaks to the throw below instead
    // of reaching the return.
    missingId: {
      id = R.id.item_community_rewards;
      // The lookup order decides which ID is reported when several are absent. For example, if
      // item_faq and item_fuel_rewards are both missing, only item_faq is named.
      AccountItemView itemCommunityRewards = ViewBindings.findChildViewById(rootView, id);
      if (itemCommunityRewards == null) {
        break missingId;
      }

      id = R.id.item_contact_us;
      AccountItemView itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }

      id = R.id.item_delete_account;
      AccountItemView itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.item_faq;
      AccountItemView itemFaq = ViewBindings.findChildViewById(rootView, id);
      if (itemFaq == null) {
        break missingId;
      }

      id = R.id.item_fuel_rewards;
      AccountItemView itemFuelRewards = ViewBindings.findChildViewById(rootView, id);
      if (itemFuelRewards == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AccountItemView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_profile_account;
      AccountItemView itemProfileAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileAccount == null) {
        break missingId;
      }

      id = R.id.item_terms_and_conditions;
      AccountItemView itemTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (itemTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.item_third_party_licenses;
      AccountItemView itemThirdPartyLicenses = ViewBindings.findChildViewById(rootView, id);
      if (itemThirdPartyLicenses == null) {
        break missingId;
      }

      // This step casts instead of looking up, so it cannot break to the error path; a root that
      // is not a LinearLayout raises ClassCastException instead.
      LinearLayout linearAccountItems = (LinearLayout) rootView;

      return new AccountItemsViewBinding((LinearLayout) rootView, itemCommunityRewards,
          itemContactUs, itemDeleteAccount, itemFaq, itemFuelRewards, itemPrivacyPolicy,
          itemProfileAccount, itemTermsAndConditions, itemThirdPartyLicenses, linearAccountItems);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
