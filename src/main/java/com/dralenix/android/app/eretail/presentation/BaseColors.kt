/*
 * Defines the app's colour palette as immutable top-level Compose Color constants, with no logic
 * or state. Most families are ten-step ramps suffixed 50 to 900. Within each ramp no channel rises
 * as the suffix grows, so 50 is the lightest shade and 900 the darkest. White and Black stand
 * alone outside the ramps.
 */
package com.dralenix.android.app.eretail.presentation

import androidx.compose.ui.graphics.Color

/**
 * The integer constructor takes each channel from 0 to 255, and alpha 255 makes the colour fully
 * opaque. The greys keep all three channels close together, with blue slightly highest; for
 * example, Grey500 is 107/114/128.
 */
val Grey50 = Color(red = 240, green = 241, blue = 242, alpha = 255)
val Grey100 = Color(red = 209, green = 211, blue = 216, alpha = 255)
val Grey200 = Color(red = 187, green = 190, blue = 197, alpha = 255)
val Grey300 = Color(red = 156, green = 161, blue = 170, alpha = 255)
val Grey400 = Color(red = 137, green = 142, blue = 153, alpha = 255)
val Grey500 = Color(red = 107, green = 114, blue = 128, alpha = 255)
val Grey600 = Color(red = 97, green = 104, blue = 116, alpha = 255)
val Grey700 = Color(red = 76, green = 81, blue = 91, alpha = 255)
val Grey800 = Color(red = 59, green = 63, blue = 70, alpha = 255)
val Grey900 = Color(red = 45, green = 48, blue = 54, alpha = 255)
/**
 * In the red ramp the red channel stays high while green and blue fall, from 252/235/236 at Red50
 * to 92/22/29 at Red900.
 */
val Red50 = Color(red = 252, green = 235, blue = 236, alpha = 255)
val Red100 = Color(red = 244, green = 192, blue = 197, alpha = 255)
val Red200 = Color(red = 239, green = 162, blue = 169, alpha = 255)
val Red300 = Color(red = 232, green = 120, blue = 130, alpha = 255)
val Red400 = Color(red = 227, green = 93, blue = 106, alpha = 255)
val Red500 = Color(red = 220, green = 53, blue = 69, alpha = 255)
val Red600 = Color(red = 200, green = 48, blue = 63, alpha = 255)
val Red700 = Color(red = 156, green = 38, blue = 49, alpha = 255)
val Red800 = Color(red = 121, green = 29, blue = 38, alpha = 255)
val Red900 = Color(red = 92, green = 22, blue = 29, alpha = 255)
val Yellow50 = Color(red = 255, green = 249, blue = 230, alpha = 255)
val Yellow100 = Color(red = 255, green = 236, blue = 178, alpha = 255)
val Yellow200 = Color(red = 255, green = 226, blue = 141, alpha = 255)
val Yellow300 = Color(red = 255, green = 213, blue = 89, alpha = 255)
val Yellow400 = Color(red = 255, green = 205, blue = 57, alpha = 255)
val Yellow500 = Color(red = 255, green = 193, blue = 7, alpha = 255)
val Yellow600 = Color(red = 232, green = 176, blue = 6, alpha = 255)
val Yellow700 = Color(red = 181, green = 137, blue = 5, alpha = 255)
val Yellow800 = Color(red = 140, green = 106, blue = 4, alpha = 255)
val Yellow900 = Color(red = 107, green = 81, blue = 3, alpha = 255)
val Green50 = Color(red = 234, green = 246, blue = 236, alpha = 255)
val Green100 = Color(red = 188, green = 228, blue = 197, alpha = 255)
val Green200 = Color(red = 156, green = 215, blue = 169, alpha = 255)
val Green300 = Color(red = 111, green = 196, blue = 130, alpha = 255)
val Green400 = Color(red = 83, green = 185, blue = 106, alpha = 255)
val Green500 = Color(red = 40, green = 167, blue = 69, alpha = 255)
val Green600 = Color(red = 36, green = 152, blue = 63, alpha = 255)
val Green700 = Color(red = 28, green = 119, blue = 49, alpha = 255)
val Green800 = Color(red = 22, green = 92, blue = 38, alpha = 255)
val Green900 = Color(red = 17, green = 70, blue = 29, alpha = 255)

val White  = Color(red = 255, green = 255, blue = 255, alpha = 255)
/**
 * Black is 30/31/32 rather than zero, so it is a near-black and anything needing true black must
 * use another value.
 */
val Black = Color(red = 30, green = 31, blue = 32, alpha = 255)

/**
 * The Long constructor reads 0xAARRGGBB, so the leading FF means full opacity and the last six hex
 * digits are red, green and blue.
 */
val BrandSecondary50 = Color(0xFFFEFAEA)
val BrandSecondary100 = Color(0xFFFCF1BE)
val BrandSecondary200 = Color(0xFFFBEA9E)
val BrandSecondary300 = Color(0xFFF9E072)
val BrandSecondary400 = Color(0xFFF8DA56)
val BrandSecondary500 = Color(0xFFF6D12C)
val BrandSecondary600 = Color(0xFFE0BE28)
val BrandSecondary700 = Color(0xFFAF941F)
val BrandSecondary800 = Color(0xFF877318)
val BrandSecondary900 = Color(0xFF675812)

/**
 * Orange uses the same hex form, running from F7EEE6 at 50 down to 4B2200 at 900.
 */
val Orange50 = Color(0xFFF7EEE6)
val Orange100 = Color(0xFFE7C9B0)
val Orange200 = Color(0xFFDCAF8A)
val Orange300 = Color(0xFFCC8A54)
val Orange400 = Color(0xFFC27333)
val Orange500 = Color(0xFFB35000)
val Orange600 = Color(0xFFA34900)
val Orange700 = Color(0xFF7F3900)
val Orange800 = Color(0xFF622C00)
val Orange900 = Color(0xFF4B2200)
