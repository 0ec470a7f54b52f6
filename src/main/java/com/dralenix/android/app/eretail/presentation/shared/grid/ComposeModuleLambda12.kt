package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

/**
 * Indicator with lastProductPosition 10 and endProductPosition 4, so last exceeds end.
 */
internal val composeModuleLambda12: @Composable () -> Unit = {
        RowPositionIndicator(
          lastProductPosition = 10,
          endProductPosition = 4
        )
      }
