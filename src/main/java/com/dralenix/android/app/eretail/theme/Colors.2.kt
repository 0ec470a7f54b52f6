package com.dralenix.android.app.eretail.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dralenix.android.app.eretail.presentation.brandSecondary500
import com.dralenix.android.app.eretail.presentation.green500
import com.dralenix.android.app.eretail.presentation.grey900
import com.dralenix.android.app.eretail.presentation.red500
import com.dralenix.android.app.eretail.presentation.white
import com.dralenix.android.app.eretail.presentation.yellow500

private val PrimaryA = grey900
private val PrimaryB = white

/**
 * Brand primary ramp, lightest at 50 and darkest at 900; Brand below uses the 500 step.
 */
val BrandPrimary50 = Color(0xFFE6F6EF)
val BrandPrimary100 = Color(0xFFB0E3CC)
val BrandPrimary200 = Color(0xFF8AD6B4)
val BrandPrimary300 = Color(0xFF54C391)
val BrandPrimary400 = Color(0xFF33B77C)
val BrandPrimary500 = Color(0xFF00A55B)
val BrandPrimary600 = Color(0xFF009653)
val BrandPrimary700 = Color(0xFF007541)
val BrandPrimary800 = Color(0xFF005B32)
val BrandPrimary900 = Color(0xFF004526)

internal val Brand = BrandPrimary500
internal val Accent = brandSecondary500
internal val Positive = green500
internal val Warning = yellow500
internal val Negative = red500

/**
 * - Chooses the [valueA] value if the system is in light mode
 * - If the system is in dark mode, chooses the [valueB] value
 */
@Composable
private fun lightDarkColors(valueA: Color, valueB: Color): Color {
	// isSystemInDarkTheme reads the current configuration, so callers recompose and get the other
	// value when the system mode changes.
	return if (isSystemInDarkTheme()) valueB else valueA
}
