package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dralenix.android.app.eretail.presentation.colorAccentGray3

// Gray cover filling the whole tile.
internal val productTileLambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(
          modifier = Modifier
            .background(
              color = MaterialTheme.colors.colorAccentGray3()
            )
            .fillMaxSize()
            .clickable(
              enabled = false,
              onClick = {}
            )
        )
      }
