/*
 * Wraps ComposeActions.navigateUp as a no-argument function object, for use wherever a () -> Unit
 * is expected.
 */
package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

class NavigateUpAction(private val actions: ComposeActions) : () -> Unit {
    override fun invoke() {
        actions.navigateUp()
    }
}
