/*
 * Holds one shared composable lambda that renders InProgressIndicator at step 1 with the shopping
 * text.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R

internal object ComposableSingletonsInProgressIndicatorKt {
    /**
     * The integer is this lambda's key, and false leaves it untracked because it captures nothing.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-654920416, false, @Composable {
        InProgressIndicator(step = 1, text = stringResource(id = R.string.shopping))
    }) as (@Composable () -> Unit)
}
