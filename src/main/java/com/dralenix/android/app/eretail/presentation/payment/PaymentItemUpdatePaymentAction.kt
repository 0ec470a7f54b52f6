/*
 * Click handler used while updating a payment. An expired card shows the toast instead of being
 * selected. Any other entry, including one with no card configuration, becomes the selected method
 * in the view model.
 */
package com.dralenix.android.app.eretail.presentation.payment

import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.ui.account.payments.PaymentTypesAccountViewModel

internal class PaymentItemUpdatePaymentAction(
   private val paymentInfo: PaymentInfo,
   private val showExpiredToast: () -> Unit,
   private val viewModel: PaymentTypesAccountViewModel
) : () -> Unit {
   override fun invoke() {
      if (paymentInfo.cardConfiguration?.isCardExpired() == true) {
         showExpiredToast()
      } else
         viewModel.setSelectedPaymentMethodForUpdatePayment(paymentInfo)
   }
}
