package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.dralenix.android.app.eretail.presentation.colorAccentGray4

// Translucent overlay that swallows clicks on the content behind it.
internal val ViewListScreenLambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
  val interactionSource = remember { MutableInteractionSource() }
  Box(
    modifier =
      Modifier.clickable(
        interactionSource,
        indication = null,
        onClick = ViewListScreenInnerLambda,
      )
        .fillMaxSize()
        .alpha(0.2f)
        .background(
          colorAccentGray4(MaterialTheme.colors),
        ),
  )
}
