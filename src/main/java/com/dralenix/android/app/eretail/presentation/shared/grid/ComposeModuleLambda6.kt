/*
 * Supplies lazy-list item content that emits one Spacer whose Modifier carries no size, padding or
 * other settings.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val composeModuleLambda6: @Composable LazyItemScope.() -> Unit = {
        Spacer(
          modifier = Modifier
        )
      }
