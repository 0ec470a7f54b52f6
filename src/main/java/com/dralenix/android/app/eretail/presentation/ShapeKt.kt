/*
 * Material shapes where only small components get 12dp rounded corners; ERetailTheme passes them
 * to MaterialTheme.
 */
package com.dralenix.android.app.eretail.presentation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(12.dp),
)
