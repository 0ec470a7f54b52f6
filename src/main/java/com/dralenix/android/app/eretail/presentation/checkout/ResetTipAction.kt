/*
 * Callback that restores the tip from viewModel.currentOrderTip, then clears the typed text and
 * hides the popup.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel

internal class ResetTipAction(
    private val tipConfig: CustomTipConfig,
    private val viewModel: OrderDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        tipConfig.resetTip(viewModel.currentOrderTip)
        tipConfig.customTipText = ""
        tipConfig.showPopup = false
    }
}
