package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Created once and shared, so every reference gets the same lambda instance.
 */
internal object `ComposableSingletons$InProgressIndicatorKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-654920416, false, @Composable {
        InProgressIndicator()
    }) as (@Composable () -> Unit)
}
