/*
 * Provides modifiers that paint button backgrounds from theme colors. One draws a top-to-bottom
 * two-color gradient in a rounded shape, with the colors chosen by the warn or positive flags; the
 * other is a flat fill. Both read MaterialTheme.colors, so they must be called from a composable.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.positive
import com.dralenix.android.app.eretail.presentation.positiveGradientEnd
import com.dralenix.android.app.eretail.presentation.primaryGradientEnd
import com.dralenix.android.app.eretail.presentation.warn
import com.dralenix.android.app.eretail.presentation.warnGradientEnd

@Composable
fun Modifier.gradientButtonBackground(
    enabled: Boolean = true,
    isWarn: Boolean = false,
    isPositive: Boolean = false,
    cornerRadius: Dp = 0.dp
): Modifier {
    // isWarn wins over isPositive when both are true, and with neither set the gradient runs from
    // primary to primaryGradientEnd.
    val startColor =
        if (isWarn) warn(MaterialTheme.colors) else if (isPositive) positive(MaterialTheme.colors) else MaterialTheme.colors.primary
    val endColor =
        if (isWarn) {
            warnGradientEnd(MaterialTheme.colors)
        } else if (isPositive) {
            positiveGradientEnd(MaterialTheme.colors)
        } else {
            primaryGradientEnd(MaterialTheme.colors)
        }
    val gradient = Brush.verticalGradient(listOf(startColor, endColor))
    val shape = RoundedCornerShape(cornerRadius)

    return if (enabled) {
        this.background(
            gradient,
            shape
        )
    } else {
        // alpha comes before background, so the half opacity also covers everything drawn later in
        // the chain, including the button's content.
        this.alpha(0.5f).background(
            gradient,
            shape
        )
    }
}

@Composable
fun Modifier.whiteButtonBackground(useBackground: Boolean = true): Modifier {
    // A false flag swaps the theme background for colorAccentGray1, and with no shape passed it
    // fills the whole rectangle.
    return this.background(
        if (useBackground) {
            MaterialTheme.colors.background
        } else {
            colorAccentGray1(MaterialTheme.colors)
        }
    )
}
