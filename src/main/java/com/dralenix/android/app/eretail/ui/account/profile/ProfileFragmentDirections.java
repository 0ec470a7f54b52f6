/*
 * Supplies the profile screen's single navigation action, to profile edit, built here directly
 * from a resource id and carrying no arguments.
 */
package com.dralenix.android.app.eretail.ui.account.profile;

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
