/*
 * Adapts validateTextToNumber to a (String) -> Unit, the shape text-field onValueChange parameters
 * take.
 */
package com.dralenix.android.app.eretail.presentation.checkout

internal class ValidateTipTextAction(private val tipConfig: CustomTipConfig) : (String) -> Unit {
    override fun invoke(value: String) {
        tipConfig.validateTextToNumber(value)
    }
}
