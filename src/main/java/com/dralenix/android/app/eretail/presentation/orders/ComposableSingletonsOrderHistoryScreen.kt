/*
 * Holds composable lambdas used by the order history screen, each created once and then reused.
 * lambda_1 and lambda_3 draw the headers for current and past orders as full-width bold 16sp text
 * with 16dp padding. lambda_2 and lambda_4 place those headers on a Surface so they can serve as
 * list items. lambda_5 renders the whole OrderHistoryScreen with view models built on mock
 * dependencies.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.orders.history.OrderHistoryViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

internal object ComposableSingletonsOrderHistoryScreenKt {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1127754550, false, @Composable {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(R.string.order_history_header_current),
            style = primaryBoldText(16.sp),
        )
    }) as (@Composable () -> Unit)

    /**
     * The LazyItemScope receiver goes unused. The Surface is filled with the accent gray at 0.9
     * alpha, so whatever lies beneath it shows faintly through.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1174424462, false, @Composable { _: LazyItemScope ->
        Surface(color = MaterialTheme.colors.colorAccentGray1().copy(alpha = 0.9f),
            content = lambda_1)
    }) as (@Composable LazyItemScope.() -> Unit)

    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(2051679297, false, @Composable {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(R.string.order_history_header_past),
            style = primaryBoldText(16.sp),
        )
    }) as (@Composable () -> Unit)

    /**
     * This is the same tinted header as lambda_2, but it shows the past-orders text.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1757414907, false, @Composable { _: LazyItemScope ->
        Surface(color = MaterialTheme.colors.colorAccentGray1().copy(alpha = 0.9f),
            content = lambda_3)
    }) as (@Composable LazyItemScope.() -> Unit)

    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(871097746, false, @Composable {
        // Two separate OrderHistoryViewModel instances are built, one for the screen and one
        // inside ComposeActions, and ComposeActions gets null as its second argument.
        OrderHistoryScreen(
            OrderHistoryViewModel(ViewModelDependencies.getMock()),
            ComposeActions(
                OrderHistoryViewModel(ViewModelDependencies.getMock()), null
            )
        )
    }) as (@Composable () -> Unit)
}
