/*
 * Button callback that reads viewModel.tipConfig when clicked and invokes its sendTipToPlatform
 * function.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel

internal class SendTipToPlatformAction(private val viewModel: OrderDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.tipConfig.sendTipToPlatform.invoke()
    }
}
