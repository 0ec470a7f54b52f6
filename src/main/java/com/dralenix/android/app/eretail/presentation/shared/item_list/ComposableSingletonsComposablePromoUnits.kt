/*
 * Holds three reusable composable lambdas: two lazy-item lambdas that each emit an empty Spacer
 * with a bare Modifier, and one that builds a ViewListViewModel from the mock dependencies.
 */
package com.dralenix.android.app.eretail.presentation.shared.item_list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralenix.android.app.eretail.presentation.list.view.ViewListViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

object ComposableSingletonsComposablePromoUnits {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier)
    }
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier)
    }
    internal val lambda3: @Composable () -> Unit = {
        ViewListViewModel(ViewModelDependencies.getMock())
    }
}
