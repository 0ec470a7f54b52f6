/*
 * Calls ModifyCartViewModel.toggleSubstitution each time it is invoked, packaged as a no-argument
 * function object.
 */
package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

class ToggleSubstitutionAction(private val viewModel: ModifyCartViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSubstitution()
    }
}
