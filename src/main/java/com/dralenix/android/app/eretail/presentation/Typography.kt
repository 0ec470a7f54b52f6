/*
 * Defines the app's text styles for Compose Material: a font family built from three bundled font
 * files, a Typography that sets all thirteen Material roles, and helpers that return a TextStyle
 * either for one screen element or for a chosen size and color. Typography is a plain value built
 * once and needs no composition. The helpers are composable because they read
 * MaterialTheme.colors.textColor(), and each builds a new one-font FontFamily from a resource.
 */
package com.dralenix.android.app.eretail.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R

// Set of Material typography styles to start with
val MontserratFontFamily = FontFamily(
    Font(R.font.mont_medium_font),
    Font(R.font.mont_semibold_font, weight = FontWeight.Medium),
    Font(R.font.mont_bold_font, weight = FontWeight.SemiBold)
)
/**
 * Roles with no fontFamily (h1, body1, body2, button, caption, overline) use defaultFontFamily,
 * and their weight picks the file: W500 matches the font declared Medium (mont_semibold_font) and
 * W600 the one declared SemiBold (mont_bold_font). Roles h2 to subtitle2 carry their own one-font
 * family, so their weight cannot switch files.
 */
val Typography = Typography(
    defaultFontFamily = MontserratFontFamily,
    h1 = TextStyle(
        fontWeight = FontWeight.W300,
        fontSize = 96.sp,
        letterSpacing = (-1.5).sp
    ),
    h2 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_semibold)),
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp
    ),
    h3 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
    ),
    h4 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_semibold)),
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp
    ),
    h5 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_semibold)),
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    ),
    h6 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_semibold)),
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_medium)),
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily(Font(R.font.primary_medium)),
        fontWeight = FontWeight.W500,
        fontSize = 10.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = 16.sp,
        letterSpacing = 0.5.sp
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = 14.sp,
        letterSpacing = 0.25.sp
    ),
    button = TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        letterSpacing = 0.25.sp
    ),
    caption = TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = 12.sp,
        letterSpacing = 0.4.sp
    ),
    overline = TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = 12.sp,
        letterSpacing = 1.sp
    )
)



/**
 * The Typography receiver is never read; the extension form only allows calls such as
 * MaterialTheme.typography.toolbarText().
 */
@Composable
fun Typography.toolbarText() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 12.sp,
    fontFamily = FontFamily(Font(R.font.primary_medium))
)
/**
 * Its values match accountSocialHeader, but the two are separate, so editing one leaves the other
 * unchanged.
 */
@Composable
fun Typography.signInHeader() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 18.sp,
    fontFamily = FontFamily(Font(R.font.primary_bold))
)
@Composable
fun Typography.signInSubHeader() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 15.sp,
    fontFamily = FontFamily(Font(R.font.primary_medium))
)
@Composable
fun Typography.accountSocialHeader() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 18.sp,
    fontFamily = FontFamily(Font(R.font.primary_bold))
)
@Composable
fun Typography.accountBarCodeStyle() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 20.sp,
    fontFamily = FontFamily(Font(R.font.primary_semibold))
)
/**
 * No other style in this file uses primary_black.
 */
@Composable
fun Typography.largeToolbarStyle() = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 24.sp,
    fontFamily = FontFamily(Font(R.font.primary_black))
)

/**
 * The color default is evaluated inside composition at each call, so leaving it out follows the
 * current theme, while a passed color replaces it.
 */
@Composable
fun semiBoldText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_semibold))
)

/**
 * Passes both arguments through unchanged, so for the same inputs it returns the same style as
 * semiBoldText.
 */
@Composable
fun primarySemiBoldText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = semiBoldText(fontSize, color)

/**
 * Differs from semiBoldText only by textDecoration, so underlinedSemiBoldText(14.sp) is
 * semiBoldText(14.sp) plus an underline.
 */
@Composable
fun underlinedSemiBoldText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_semibold)),
    textDecoration = TextDecoration.Underline
)
/**
 * This is the only helper that takes a decoration, which defaults to None. Calling it with
 * TextDecoration.Underline gives the same style as primaryMediumUnderlineText.
 */
@Composable
fun primaryMediumText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor(),
    decoration: TextDecoration = TextDecoration.None
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
    textDecoration = decoration
)
/**
 * The family declares its one font with the default style, so FontStyle.Italic asks for a style
 * the family does not list.
 */
@Composable
fun primaryMediumItalicText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
    fontStyle = FontStyle.Italic
)

@Composable
fun primaryMediumUnderlineText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
    textDecoration = TextDecoration.Underline
)

@Composable
fun primaryBoldText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_bold))
)

/**
 * Same as primaryBoldText with an underline added.
 */
@Composable
fun underlinedPrimaryBoldText(
    fontSize: TextUnit,
    color: Color = MaterialTheme.colors.textColor()
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(R.font.primary_bold)),
    textDecoration = TextDecoration.Underline
)
