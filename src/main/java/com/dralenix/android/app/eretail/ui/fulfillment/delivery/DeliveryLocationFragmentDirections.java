/*
 * Offers the delivery location screen a single direction: an action-only NavDirections built from
 * the contact-info action ID, carrying no arguments.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.delivery;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.R;

public class DeliveryLocationFragmentDirections {
  private DeliveryLocationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToContactInfo() {
    return new ActionOnlyNavDirections(R.id.action_to_contact_info);
  }
}
