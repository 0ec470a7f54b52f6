/*
 * Holds a composable lambda that takes no input and draws nothing.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

internal val composeModuleLambda4: @Composable () -> Unit = {}
