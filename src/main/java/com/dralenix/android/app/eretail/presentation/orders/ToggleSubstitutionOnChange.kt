/*
 * Calls toggleSubstitution on each invocation and ignores the Boolean it receives, so true and
 * false have the same effect.
 */
package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

class ToggleSubstitutionOnChange(private val viewModel: ModifyCartViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.toggleSubstitution()
    }
}
