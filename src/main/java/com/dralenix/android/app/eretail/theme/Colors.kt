package com.dralenix.android.app.eretail.theme

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.black
import com.dralenix.android.app.eretail.presentation.green400
import com.dralenix.android.app.eretail.presentation.green50
import com.dralenix.android.app.eretail.presentation.green900
import com.dralenix.android.app.eretail.presentation.grey100
import com.dralenix.android.app.eretail.presentation.grey300
import com.dralenix.android.app.eretail.presentation.grey400
import com.dralenix.android.app.eretail.presentation.grey50
import com.dralenix.android.app.eretail.presentation.grey500
import com.dralenix.android.app.eretail.presentation.grey700
import com.dralenix.android.app.eretail.presentation.grey800
import com.dralenix.android.app.eretail.presentation.grey900
import com.dralenix.android.app.eretail.presentation.orange500
import com.dralenix.android.app.eretail.presentation.red400
import com.dralenix.android.app.eretail.presentation.red50
import com.dralenix.android.app.eretail.presentation.red500
import com.dralenix.android.app.eretail.presentation.red900
import com.dralenix.android.app.eretail.presentation.brandSecondary400
import com.dralenix.android.app.eretail.presentation.brandSecondary50
import com.dralenix.android.app.eretail.presentation.brandSecondary900
import com.dralenix.android.app.eretail.presentation.yellow50
import com.dralenix.android.app.eretail.presentation.yellow600
import com.dralenix.android.app.eretail.presentation.yellow900

/**
 * Each token is a getter with no backing field, so its color is recomputed on every read and
 * nothing here is cached.
 */
object Colors {
    @get:Composable
    val background_disabled get(): Long = lightDarkColors(grey100, grey800)

    @get:Composable
    val background_brand get(): Long = lightDarkColors(Brand, brandPrimary400)

    @get:Composable
    val background_header get(): Long = lightDarkColors(Brand, brandPrimary400)

    @get:Composable
    val background_accent get(): Long = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val background_negative get(): Long = lightDarkColors(Negative, red400)

    /**
     * Both arguments are Warning, so this token gets the same color from either argument.
     * background_sale_badge, content_sale, content_brand_dark and content_button are likewise
     * built from one repeated color.
     */
    @get:Composable
    val background_warning get(): Long = lightDarkColors(Warning, Warning)

    @get:Composable
    val background_positive get(): Long = lightDarkColors(Positive, green400)

    @get:Composable
    val background_brand_light get(): Long = lightDarkColors(brandPrimary50, brandPrimary900)

    @get:Composable
    val background_accent_light get(): Long = lightDarkColors(brandSecondary50, brandSecondary900)

    @get:Composable
    val background_neutral get(): Long = lightDarkColors(grey300, grey700)

    /**
     * This uses the same pair as content_primary. content_inverse and border_inverse use the
     * reverse order, PrimaryB then PrimaryA.
     */
    @get:Composable
    val background_inverse get(): Long = lightDarkColors(PrimaryA, PrimaryB)

    @get:Composable
    val background_negative_light get(): Long = lightDarkColors(red50, red900)

    @get:Composable
    val background_positive_light get(): Long = lightDarkColors(green50, green900)

    @get:Composable
    val background_warning_light get(): Long = lightDarkColors(yellow50, yellow900)

    @get:Composable
    val background_primary get(): Long = lightDarkColors(PrimaryB, black)

    @get:Composable
    val background_secondary get(): Long = lightDarkColors(grey50, grey900)

    @get:Composable
    val background_tertiary get(): Long = lightDarkColors(grey100, grey800)

    @get:Composable
    val background_sale get(): Long = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val background_sale_badge get(): Long = lightDarkColors(red500, red500)

    @get:Composable
    val content_disabled get(): Long = lightDarkColors(grey500, grey400)

    @get:Composable
    val content_inverse get(): Long = lightDarkColors(PrimaryB, PrimaryA)

    @get:Composable
    val content_brand get(): Long = lightDarkColors(Brand, brandPrimary300)

    @get:Composable
    val content_accent get(): Long = lightDarkColors(Accent, brandSecondary400)

    @get:Composable
    val content_negative get(): Long = lightDarkColors(Negative, red400)

    @get:Composable
    val content_warning get(): Long = lightDarkColors(orange500, yellow600)

    @get:Composable
    val content_positive get(): Long = lightDarkColors(Positive, green400)

    @get:Composable
    val content_brand_dark get(): Long = lightDarkColors(brandPrimary700, brandPrimary700)

    @get:Composable
    val content_primary get(): Long = lightDarkColors(PrimaryA, PrimaryB)

    @get:Composable
    val content_secondary get(): Long = lightDarkColors(grey500, grey300)

    @get:Composable
    val content_sale get(): Long = lightDarkColors(red500, red500)

    /**
     * The second argument is the content_brand token itself, so any change to content_brand also
     * changes content_offer.
     */
    @get:Composable
    val content_offer get(): Long = lightDarkColors(Brand, content_brand)

    @get:Composable
    val content_button get(): Long = lightDarkColors(PrimaryB, PrimaryB)

    @get:Composable
    val border_inverse get(): Long = lightDarkColors(PrimaryB, PrimaryA)

    @get:Composable
    val border_accent get(): Long = lightDarkColors(Accent, brandSecondary400)

    /**
     * background_disabled, background_tertiary and this token share the pair grey100, grey800.
     * Editing one of them does not update the other two.
     */
    @get:Composable
    val border_primary get(): Long = lightDarkColors(grey100, grey800)

    @get:Composable
    val border_brand get(): Long = lightDarkColors(Brand, brandPrimary400)
}
