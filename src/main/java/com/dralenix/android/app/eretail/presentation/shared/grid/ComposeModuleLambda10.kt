/*
 * Supplies lazy-list item content that emits a single Spacer with a bare Modifier and no other
 * content or size.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val composeModuleLambda10: @Composable LazyItemScope.() -> Unit = {
        Spacer(
          modifier = Modifier
        )
      }
