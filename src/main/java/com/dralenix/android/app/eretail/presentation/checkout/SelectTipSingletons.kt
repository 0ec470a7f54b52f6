/*
 * Holds two preview composables for SelectTip that differ only in header text; each passes a
 * CustomTipConfig built from an empty lambda, so its callback does nothing.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.runtime.Composable

object SelectTipSingletons {

    /**
     * Lambda 1: preview content — light theme.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = @Composable {
        SelectTip(
            headerText = "Light Theme",
            tipConfig = CustomTipConfig {},
        )
    }

    /**
     * Lambda 2: preview content — dark theme.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = @Composable {
        SelectTip(
            headerText = "Dark Theme",
            tipConfig = CustomTipConfig {},
        )
    }
}
