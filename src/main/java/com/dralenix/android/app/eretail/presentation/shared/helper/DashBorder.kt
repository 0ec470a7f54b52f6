/*
 * Adds a modifier that strokes a dashed rounded rectangle behind the content. It builds a stroke
 * Paint on each draw pass, with 10px dashes separated by 10px gaps.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

fun Modifier.dashedBorder(width: Dp, radius: Dp, color: Color) =
    this.then(
        Modifier.drawBehind {
            drawIntoCanvas {
                val paint = Paint()
                    .apply {
                        strokeWidth = width.toPx()
                        this.color = color
                        style = PaintingStyle.Stroke
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                10f,
                                10f
                            ), 0f
                        )
                    }
                // The rectangle is inset by the full stroke width on every side, and the stroke is
                // centred on the path. For example, a 4px stroke on a 100x50 box covers 2px to 6px
                // from each edge, leaving a 2px gap at the border.
                it.drawRoundRect(
                    width.toPx(),
                    width.toPx(),
                    size.width - width.toPx(),
                    size.height - width.toPx(),
                    radius.toPx(),
                    radius.toPx(),
                    paint
                )
            }
        }
    )
