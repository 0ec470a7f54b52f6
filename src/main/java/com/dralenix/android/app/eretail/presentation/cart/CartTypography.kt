/*
 * Defines the cart screen's text styles as composable extensions on Material Typography, each
 * building a fresh TextStyle on every call. The color comes from the current MaterialTheme colors
 * through textColor() or onPositive(), which is why each style must be read inside composition.
 * Every style uses the primary_medium font except undoButtonText, which uses primary_semibold. The
 * wrapper functions at the end take the Typography as an argument and forward to the extension of
 * the same name.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.onPositive
import com.dralenix.android.app.eretail.presentation.textColor

@Composable
fun Typography.productNameCart(): TextStyle = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
)

/**
 * Differs from productNameCart only by the line-through decoration.
 */
@Composable
fun Typography.productNameCartStrikeThrough(): TextStyle = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
    textDecoration = TextDecoration.LineThrough,
)

/**
 * Same size, weight and font as productActionsCart, but it sets TextDecoration.None explicitly, so
 * merging it onto a struck-through style removes the line.
 */
@Composable
fun Typography.productWeightCart(): TextStyle = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 12.sp,
    fontWeight = FontWeight.Light,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
    textDecoration = TextDecoration.None,
)

@Composable
fun Typography.productActionsCart(): TextStyle = TextStyle(
    color = MaterialTheme.colors.textColor(),
    fontSize = 12.sp,
    fontWeight = FontWeight.Light,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
)


/**
 * Uses onPositive() rather than textColor() for its color, at 13sp against the button's 16sp.
 */
@Composable
fun Typography.undoProductText(): TextStyle = TextStyle(
    color = MaterialTheme.colors.onPositive(),
    fontSize = 13.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.primary_medium)),
)

/**
 * The only style here that uses the semibold font.
 */
@Composable
fun Typography.undoButtonText(): TextStyle = TextStyle(
    color = MaterialTheme.colors.onPositive(),
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.primary_semibold)),
)

/**
 * The same styles for callers that pass the typography in, as in productNameCart(MaterialTheme.typography).
 */
@Composable
@JvmName("productNameCartOf")
fun productNameCart(type: Typography): TextStyle = type.productNameCart()

@Composable
@JvmName("productNameCartStrikeThroughOf")
fun productNameCartStrikeThrough(type: Typography): TextStyle = type.productNameCartStrikeThrough()

@Composable
@JvmName("productWeightCartOf")
fun productWeightCart(type: Typography): TextStyle = type.productWeightCart()

/**
 * An extension with a Typography receiver compiles to the same static signature as a top-level
 * function taking a Typography, so each wrapper needs its own JvmName to avoid a declaration
 * clash.
 */
@Composable
@JvmName("productActionsCartOf")
fun productActionsCart(type: Typography): TextStyle = type.productActionsCart()
