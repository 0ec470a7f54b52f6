/*
 * Click handler for a saved payment entry that picks one outcome from card state and screen mode.
 * An expired card only shows the toast. In update-payment mode the view model updates the order
 * payment. Otherwise the payment and the view model's route go to the composable actions.
 */
package com.dralenix.android.app.eretail.presentation.payment

import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.account.payments.PaymentTypesAccountViewModel

internal class PaymentItemAction(
   private val paymentInfo: PaymentInfo,
   private val showExpiredToast: () -> Unit,
   private val viewModel: PaymentTypesAccountViewModel,
   private val actions: ComposeActions
) : () -> Unit {
   override fun invoke() {
      // A null card configuration counts as not expired, so a payment without a card falls through
      // to the other branches.
      if (paymentInfo.cardConfiguration?.isCardExpired() == true) {
         showExpiredToast()
      } else if (viewModel.isUpdatePayment()) {
         viewModel.updateOrderPayment(paymentInfo)
      } else if (paymentInfo.cardConfiguration?.isCardExpired() != true) {
         actions.fromNew(paymentInfo, viewModel.mRoute)
      }
   }
}
