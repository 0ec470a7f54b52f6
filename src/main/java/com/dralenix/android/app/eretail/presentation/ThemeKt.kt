/*
 * Supplies the app's Material palette and extra color roles for Compose. ERetailTheme builds a
 * light and a dark Colors from color resources and wraps content in MaterialTheme with one of
 * them, Typography and shapes. The Colors extensions add roles that Material lacks, and several
 * branch on isLight, which lightColors sets true and darkColors sets false, so inside ERetailTheme
 * they follow the darkTheme argument. The plain functions at the end take the palette as a
 * parameter and forward to the extensions, so they too must run in a composable, as colorResource
 * requires.
 */
package com.dralenix.android.app.eretail.presentation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dralenix.android.app.eretail.R

/**
 * Role getters with no branch ignore the receiver and return the resource color, which
 * colorResource resolves against the current configuration.
 */
@Composable
fun Colors.primaryGradientEnd() = colorResource(R.color.primary_gradient_end)

@Composable
fun Colors.primaryBorderColor() = colorResource(id = R.color.primary_border_color)

@Composable
fun Colors.secondaryVariant() = colorResource(id = R.color.color_secondary_variant)

@Composable
fun Colors.positive() = colorResource(id = R.color.positive)

@Composable
fun Colors.positiveGradientEnd() = colorResource(R.color.positive_gradient_end)

@Composable
fun Colors.onPositive() = colorResource(id = R.color.color_on_positive)

/**
 * A dark palette gets plain white here rather than a resource, so resource overrides do not change
 * it.
 */
@Composable
fun Colors.textColor() = if (isLight) {
    colorResource(id = R.color.default_text)
} else {
    Color.White
}

@Composable
fun Colors.colorText2(): Color = if (isLight) {
    colorResource(id = R.color.secondary_text)
} else {
    colorResource(id = R.color.accent_light)
}

@Composable
fun Colors.warn() = colorResource(id = R.color.warn)

@Composable
fun Colors.warnGradientEnd() = colorResource(R.color.warn_gradient_end)

@Composable
fun Colors.sale() = colorResource(id = R.color.sale)

@Composable
fun Colors.newWarn() = colorResource(id = R.color.new_warn)

@Composable
fun Colors.errorGradientEnd(): Color = colorResource(id = R.color.negative_gradient_end)

/**
 * Light palettes use the background2 resource; dark palettes reuse the resource that
 * DarkStartColors sets as onBackground.
 */
@Composable
fun Colors.onBackground2(): Color {
    return if (isLight) {
        colorResource(id = R.color.primary_color_on_background2)
    } else {
        colorResource(id = R.color.primary_color_on_dark)
    }
}

@Composable
fun Colors.colorAccentGray1(): Color = if (isLight) {
    colorResource(id = R.color.alternating)
} else {
    colorResource(id = R.color.accent_dark)
}

@Composable
fun Colors.colorAccentGray2(): Color = if (isLight) {
    colorResource(id = R.color.accent_light)
} else {
    colorResource(id = R.color.accent_dark)
}

@Composable
fun Colors.colorAccentGray3(): Color = if (isLight) {
    colorResource(id = R.color.accent_medium)
} else {
    colorResource(id = R.color.accent_medium)
}

@Composable
fun Colors.colorAccentGray4(): Color = if (isLight) {
    colorResource(id = R.color.accent_dark)
} else {
    colorResource(id = R.color.accent_light)
}

/**
 * Unlike the other roles, this checks the system dark setting and not isLight, so
 * ERetailTheme(darkTheme = true) on a light system still yields secondary_background.
 */
@Composable
fun Colors.accountBackground(): Color = if (!isSystemInDarkTheme()) {
    colorResource(id = R.color.secondary_background)
} else {
    colorResource(id = R.color.accent_dark)
}

/**
 * Returns the fixed Compose blue for both palettes; the receiver is not read.
 */
@Composable
fun Colors.colorHyperlinkText(): Color = Color.Blue

/**
 * Light palettes get black at 0.12 alpha and dark palettes get white at 0.24 alpha; for example,
 * lightColors gives Color.Black.copy(alpha = 0.12F).
 */
@Composable
fun Colors.getProgressIndicatorBackground(): Color =
    (if (isLight) Color.Black else Color.White)
        .copy(alpha =
        if (isLight) {
            0.12F
    } else {
        0.24F
    })

/**
 * darkTheme defaults to the system setting; passing it explicitly forces either palette whatever
 * the device setting is.
 */
@Composable
fun ERetailTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both palettes share primary, primaryVariant, secondary, error, onPrimary, onSecondary and
    // onError; only background, surface, onBackground and onSurface differ.
    val LightStartColors = lightColors(
        primary = colorResource(id = R.color.primary),
        primaryVariant = colorResource(id = R.color.brand),
        secondary = colorResource(id = R.color.color_secondary),
        background = colorResource(id = R.color.default_background),
        surface = colorResource(id = R.color.default_background),
        error = colorResource(id = R.color.negative),
        onPrimary = colorResource(id = R.color.color_on_primary),
        onSecondary = colorResource(id = R.color.color_on_secondary),
        onBackground = colorResource(id = R.color.primary_color_on_background),
        onSurface = colorResource(id = R.color.default_text),
        onError = colorResource(id = R.color.color_on_error)
    )
    // onSurface here is default_background, the light palette's background, so surface text
    // inverts between the two modes.
    val DarkStartColors = darkColors(
        primary = colorResource(id = R.color.primary),
        primaryVariant = colorResource(R.color.brand),
        secondary = colorResource(R.color.color_secondary),
        background = colorResource(id = R.color.background_dark),
        surface = colorResource(id = R.color.background_dark),
        error = colorResource(id = R.color.negative),
        onPrimary = colorResource(id = R.color.color_on_primary),
        onSecondary = colorResource(id = R.color.color_on_secondary),
        onBackground = colorResource(id = R.color.primary_color_on_dark),
        onSurface = colorResource(id = R.color.default_background),
        onError = colorResource(id = R.color.color_on_error)
    )

    // The chosen Colors also fixes isLight for every extension above that is read inside this
    // content.
    MaterialTheme(
        colors = if (darkTheme.not()) LightStartColors else DarkStartColors,
        typography = Typography,
        shapes = shapes,
        content = content
    )
}

/**
 * The same roles for callers that pass the palette in, as in colorAccentGray1(MaterialTheme.colors).
 * The JVM names keep them apart from the extensions above, which have the same JVM signatures.
 */
@Composable
@JvmName("primaryGradientEndOf")
fun primaryGradientEnd(colors: Colors) = colors.primaryGradientEnd()

/**
 * Each wrapper calls the matching extension on the given palette, so the result equals
 * colors.role().
 */
@Composable
@JvmName("primaryBorderColorOf")
fun primaryBorderColor(colors: Colors) = colors.primaryBorderColor()

@Composable
@JvmName("positiveOf")
fun positive(colors: Colors) = colors.positive()

@Composable
@JvmName("positiveGradientEndOf")
fun positiveGradientEnd(colors: Colors) = colors.positiveGradientEnd()

@Composable
@JvmName("onPositiveOf")
fun onPositive(colors: Colors) = colors.onPositive()

/**
 * Only textColor and colorAccentGray1, 2 and 4 default colors to MaterialTheme.colors; the other
 * wrappers need the palette passed in.
 */
@Composable
@JvmName("textColorOf")
fun textColor(colors: Colors = MaterialTheme.colors) = colors.textColor()

@Composable
@JvmName("colorText2Of")
fun colorText2(colors: Colors): Color = colors.colorText2()

@Composable
@JvmName("warnOf")
fun warn(colors: Colors) = colors.warn()

@Composable
@JvmName("warnGradientEndOf")
fun warnGradientEnd(colors: Colors) = colors.warnGradientEnd()

@Composable
@JvmName("saleOf")
fun sale(colors: Colors) = colors.sale()

@Composable
@JvmName("newWarnOf")
fun newWarn(colors: Colors) = colors.newWarn()

@Composable
@JvmName("onBackground2Of")
fun onBackground2(colors: Colors): Color = colors.onBackground2()

@Composable
@JvmName("colorAccentGray1Of")
fun colorAccentGray1(colors: Colors = MaterialTheme.colors): Color = colors.colorAccentGray1()

@Composable
@JvmName("colorAccentGray2Of")
fun colorAccentGray2(colors: Colors = MaterialTheme.colors): Color = colors.colorAccentGray2()

/**
 * No default here, unlike the gray 1, 2 and 4 wrappers.
 */
@Composable
@JvmName("colorAccentGray3Of")
fun colorAccentGray3(colors: Colors): Color = colors.colorAccentGray3()

@Composable
@JvmName("colorAccentGray4Of")
fun colorAccentGray4(colors: Colors = MaterialTheme.colors): Color = colors.colorAccentGray4()

/**
 * The argument is forwarded, but the extension ignores it, so the result is Color.Blue for any
 * palette.
 */
@Composable
@JvmName("colorHyperlinkTextOf")
fun colorHyperlinkText(colors: Colors): Color = colors.colorHyperlinkText()
