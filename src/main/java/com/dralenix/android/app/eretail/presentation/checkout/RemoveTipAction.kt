/*
 * Adapts tipConfig.removeTip() to a no-argument callback such as an onClick.
 */
package com.dralenix.android.app.eretail.presentation.checkout

internal class RemoveTipAction(private val tipConfig: CustomTipConfig) : () -> Unit {
    override fun invoke() {
        tipConfig.removeTip()
    }
}
