/*
 * Renders ConflictedProduct with a view model built from mock dependencies, mock actions and the
 * sample product2.
 */
package com.dralenix.android.app.eretail.presentation.cart.conflicts

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.product2
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

val conflictedProductContent: @Composable () -> Unit = {
    val vm = CartConflictsViewModel(ViewModelDependencies.getMock())
    ConflictedProduct(
        viewModel = vm,
        actions = ComposeActions.getMockActions(),
        product = product2,
    )
}
