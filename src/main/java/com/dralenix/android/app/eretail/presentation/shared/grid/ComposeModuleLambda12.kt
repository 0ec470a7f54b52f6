package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

/**
 * Indicator with lastVisibleIdx 10 and size 4, so the last visible index is past the end.
 */
internal val composeModuleLambda12: @Composable () -> Unit = {
        RowPositionIndicator(
          lastVisibleIdx = 10,
          size = 4
        )
      }
