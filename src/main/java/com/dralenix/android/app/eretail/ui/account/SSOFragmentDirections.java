/*
 * Provides the two argument-free navigation actions for the SSO screen, each built as an
 * ActionOnlyNavDirections from its generated action ID.
 */
package com.dralenix.android.app.eretail.ui.account;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.R;

@SuppressWarnings("unused")
public class SSOFragmentDirections {
  private SSOFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProfileEditToProfile() {
    return new ActionOnlyNavDirections(R.id.action_profile_edit_to_profile);
  }

  /**
   * No arguments are attached, so the checkout destination receives nothing from this action.
   */
  @NonNull
  public static NavDirections actionLoginToCheckout() {
    return new ActionOnlyNavDirections(R.id.action_login_to_checkout);
  }
}
