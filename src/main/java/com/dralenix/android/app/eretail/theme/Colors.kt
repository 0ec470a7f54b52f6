/*
 * Defines the app's color palette: a fixed ten-step brand primary scale, a few semantic aliases,
 * and the Colors object that maps UI roles to colors. Each Colors getter passes a light-mode color
 * and a dark-mode color to lightDarkColors, which picks one from the system dark-theme setting.
 * The getters have no backing field, so the choice is made again on every read. Because the
 * getters are composable, they can only be read from composable code.
 */
package com.dralenix.android.app.eretail.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dralenix.android.app.eretail.presentation.Black as black
import com.dralenix.android.app.eretail.presentation.BrandSecondary400 as brandSecondary400
import com.dralenix.android.app.eretail.presentation.BrandSecondary50 as brandSecondary50
import com.dralenix.android.app.eretail.presentation.BrandSecondary500 as brandSecondary500
import com.dralenix.android.app.eretail.presentation.BrandSecondary900 as brandSecondary900
import com.dralenix.android.app.eretail.presentation.Green400 as green400
import com.dralenix.android.app.eretail.presentation.Green50 as green50
import com.dralenix.android.app.eretail.presentation.Green500 as green500
import com.dralenix.android.app.eretail.presentation.Green900 as green900
import com.dralenix.android.app.eretail.presentation.Grey100 as grey100
import com.dralenix.android.app.eretail.presentation.Grey300 as grey300
import com.dralenix.android.app.eretail.presentation.Grey400 as grey400
import com.dralenix.android.app.eretail.presentation.Grey50 as grey50
import com.dralenix.android.app.eretail.presentation.Grey500 as grey500
import com.dralenix.android.app.eretail.presentation.Grey700 as grey700
import com.dralenix.android.app.eretail.presentation.Grey800 as grey800
import com.dralenix.android.app.eretail.presentation.Grey900 as grey900
import com.dralenix.android.app.eretail.presentation.Orange500 as orange500
import com.dralenix.android.app.eretail.presentation.Red400 as red400
import com.dralenix.android.app.eretail.presentation.Red50 as red50
import com.dralenix.android.app.eretail.presentation.Red500 as red500
import com.dralenix.android.app.eretail.presentation.Red900 as red900
import com.dralenix.android.app.eretail.presentation.White as white
import com.dralenix.android.app.eretail.presentation.Yellow50 as yellow50
import com.dralenix.android.app.eretail.presentation.Yellow500 as yellow500
import com.dralenix.android.app.eretail.presentation.Yellow600 as yellow600
import com.dralenix.android.app.eretail.presentation.Yellow900 as yellow900

/**
 * PrimaryA and PrimaryB swap roles between the primary and inverse pairs below. For example,
 * content_primary gives PrimaryA in light mode and PrimaryB in dark mode, while content_inverse
 * gives the reverse.
 */
private val PrimaryA = grey900
private val PrimaryB = white

/**
 * The brand primary scale is public, unlike the aliases below. Step 500 becomes Brand, steps 300
 * and 400 serve as dark-mode variants, and steps 50 and 900 back the light tinted backgrounds.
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

/**
 * These internal aliases are the light-mode side of the matching negative, warning, positive,
 * brand and accent roles in Colors.
 */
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
	// isSystemInDarkTheme is itself composable, which is why this helper and every getter calling
	// it must be composable too.
	return if (isSystemInDarkTheme()) valueB else valueA
}

/**
 * Every property name ends in a role, prefixed by where it applies: background, content or border.
 */
object Colors {
    @get:Composable
    val background_disabled get(): Color = lightDarkColors(grey100, grey800)

    @get:Composable
    val background_brand get(): Color = lightDarkColors(Brand, BrandPrimary400)

    @get:Composable
    val background_header get(): Color = lightDarkColors(Brand, BrandPrimary400)

    @get:Composable
    val background_accent get(): Color = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val background_negative get(): Color = lightDarkColors(Negative, red400)

    /**
     * Some roles pass the same color for both modes, so the system theme has no visible effect on
     * them. Examples are this one, background_sale_badge, content_sale, content_brand_dark and
     * content_button.
     */
    @get:Composable
    val background_warning get(): Color = lightDarkColors(Warning, Warning)

    @get:Composable
    val background_positive get(): Color = lightDarkColors(Positive, green400)

    @get:Composable
    val background_brand_light get(): Color = lightDarkColors(BrandPrimary50, BrandPrimary900)

    @get:Composable
    val background_accent_light get(): Color = lightDarkColors(brandSecondary50, brandSecondary900)

    @get:Composable
    val background_neutral get(): Color = lightDarkColors(grey300, grey700)

    @get:Composable
    val background_inverse get(): Color = lightDarkColors(PrimaryA, PrimaryB)

    @get:Composable
    val background_negative_light get(): Color = lightDarkColors(red50, red900)

    @get:Composable
    val background_positive_light get(): Color = lightDarkColors(green50, green900)

    @get:Composable
    val background_warning_light get(): Color = lightDarkColors(yellow50, yellow900)

    /**
     * In dark mode this returns black rather than PrimaryA, so background_primary and
     * background_inverse are not exact opposites the way content_primary and content_inverse are.
     */
    @get:Composable
    val background_primary get(): Color = lightDarkColors(PrimaryB, black)

    @get:Composable
    val background_secondary get(): Color = lightDarkColors(grey50, grey900)

    @get:Composable
    val background_tertiary get(): Color = lightDarkColors(grey100, grey800)

    /**
     * This resolves to the same pair as background_accent, but the two are separate properties, so
     * changing one leaves the other as it is.
     */
    @get:Composable
    val background_sale get(): Color = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val background_sale_badge get(): Color = lightDarkColors(red500, red500)

    @get:Composable
    val content_disabled get(): Color = lightDarkColors(grey500, grey400)

    @get:Composable
    val content_inverse get(): Color = lightDarkColors(PrimaryB, PrimaryA)

    @get:Composable
    val content_brand get(): Color = lightDarkColors(Brand, BrandPrimary300)

    @get:Composable
    val content_accent get(): Color = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val content_negative get(): Color = lightDarkColors(Negative, red400)

    @get:Composable
    val content_warning get(): Color = lightDarkColors(orange500, yellow600)

    @get:Composable
    val content_positive get(): Color = lightDarkColors(Positive, green400)

    @get:Composable
    val content_brand_dark get(): Color = lightDarkColors(BrandPrimary700, BrandPrimary700)

    @get:Composable
    val content_primary get(): Color = lightDarkColors(PrimaryA, PrimaryB)

    @get:Composable
    val content_secondary get(): Color = lightDarkColors(grey500, grey300)

    @get:Composable
    val content_sale get(): Color = lightDarkColors(red500, red500)

    /**
     * The dark value is read through the content_brand getter, which runs its own theme check and
     * yields BrandPrimary300 in dark mode. Kotlin evaluates arguments eagerly, so that getter also
     * runs in light mode, where its result is discarded.
     */
    @get:Composable
    val content_offer get(): Color = lightDarkColors(Brand, content_brand)

    @get:Composable
    val content_button get(): Color = lightDarkColors(PrimaryB, PrimaryB)

    @get:Composable
    val border_inverse get(): Color = lightDarkColors(PrimaryB, PrimaryA)

    @get:Composable
    val border_accent get(): Color = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val border_primary get(): Color = lightDarkColors(grey100, grey800)

    /**
     * Same pair as background_brand and background_header: Brand in light mode, BrandPrimary400 in
     * dark mode.
     */
    @get:Composable
    val border_brand get(): Color = lightDarkColors(Brand, BrandPrimary400)
}
