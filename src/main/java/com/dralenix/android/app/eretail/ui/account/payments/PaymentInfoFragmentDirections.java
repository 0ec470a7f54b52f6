/*
 * Exposes a single action that closes the payment-info screen, built from its own local action id
 * with no arguments.
 */
package com.dralenix.android.app.eretail.ui.account.payments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralenix.android.app.eretail.R;

public class PaymentInfoFragmentDirections {
  private PaymentInfoFragmentDirections() {
  }

  public static NavDirections actionPaymentInfoClose() {
    return new ActionOnlyNavDirections(R.id.action_payment_info_close);
  }
}
