/*
 * Shows the fulfillment screen as a composable object that takes no parameters. It supplies a view
 * model built from mock dependencies and the mock compose actions.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.fulfillment.FulfillmentFragmentViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

internal object FulfillmentScreenSingleton : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each call of invoke creates a new dependency set and a new view model.
        val viewModelDependencies = ViewModelDependencies.getMock()
        FulfillmentScreen(FulfillmentFragmentViewModel(viewModelDependencies), ComposeActions.mockActions)
    }
}
