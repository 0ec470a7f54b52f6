package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

internal object ComposableSingletonsOrderProductItemKt {
    /**
     * Sample item using mock dependencies and a mock product. The product-details callback is
     * empty, so clicks are ignored.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-898880942, false, @Composable {
        OrderProductItem(
            viewModel = ModifyCartViewModel(ViewModelDependencies.getMock()),
            product = MutableStateProductModule.getMockProduct(),
            openProductDetails = {},
        )
    }) as (@Composable () -> Unit)
}
