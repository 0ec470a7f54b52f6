/*
 * Supplies the one navigation action out of the profile screen: a new argument-free direction
 * carrying the profile-edit action id.
 */
package com.dralenix.android.app.eretail.presentation.account.profile;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.R;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  public static NavDirections actionProfileToProfileEdit() {
    return new ActionOnlyNavDirections(R.id.action_profile_to_profile_edit);
  }
}
