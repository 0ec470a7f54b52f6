package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Consumes clicks without any indication so they don't reach the views underneath
@Composable
fun Modifier.disableClickPropagation() = clickable(
    remember { MutableInteractionSource() },
    indication = null,
    onClick = {}
)
