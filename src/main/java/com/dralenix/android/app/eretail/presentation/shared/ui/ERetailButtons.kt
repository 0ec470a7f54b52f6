/*
 * Four Material Button wrappers share one pattern: square corners, flat elevation and transparent
 * button colors, so the visible fill comes from a background modifier (gradient or white) in the
 * modifier chain, not from the Button's own colors. Each one builds a test tag from its label,
 * exposes that tag as a resource id, and uses the label as its content description. The Row
 * variants are RowScope extensions that take weight 1f and fill the row's height, so sibling
 * buttons share a row's width, and they cut off long labels after maxLines. Two previews render
 * the standalone variants inside ERetailTheme.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.helper.whiteButtonBackground

/**
 * The warn and isGreen flags go to gradientButtonBackground as isWarn and isPositive, and that
 * helper decides how they combine. When fullWidth is false, the conditional adds the bare
 * Modifier, which changes nothing.
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    warn: Boolean = false,
    isGreen: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    fullWidth: Boolean = false
) {
    // Padding comes first in the chain, so it stays outside the semantics node and the gradient.
    // Both backgroundColor and disabledBackgroundColor are transparent, so the modifier's
    // background shows in the enabled and the disabled state. contentPadding is zero, so the
    // Text's 8dp padding is the only inset.
    Button(onClick = onClick,
        modifier = Modifier
            .padding(paddingValues)
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .semantics {
                // Example: "View Rewards" becomes "view_rewards". Only spaces are replaced and
                // every other character is kept, so two buttons with the same label get the same
                // tag.
                val testTag = text.replace(" ", "_").lowercase()
                this.testTag = testTag
                // With this flag, the test tag is visible as a resource id to tools outside
                // Compose, such as UI Automator.
                testTagsAsResourceId = true
                contentDescription = text
            }
            .gradientButtonBackground(
                enabled = enabled,
                isWarn = warn,
                isPositive = isGreen
            ),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 1.dp
        ),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = Color.Transparent,
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ){
        // The label fills the button's width and is centered, so it stays centered at any button
        // width. It has no maxLines limit, so a long label wraps instead of being cut off.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = semiBoldText(13.sp, MaterialTheme.colors.onPrimary)
        )
    }
}

/**
 * The gradient helper is called with no arguments, so this variant draws the helper's default
 * gradient whether or not enabled is true. It also has no warn or positive choice.
 */
@Composable
fun RowScope.RowGradientButton(
    text: String,
    onClick: () -> Unit,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    enabled: Boolean = true,
    maxLines: Int = 1
) {
    // weight(1f) splits the row's remaining width among weighted siblings, so two of these buttons
    // each take half. fillMaxHeight makes the button as tall as the row allows, so buttons with
    // one or two lines of text line up.
    Button(onClick = onClick,
        modifier = Modifier
            .padding(paddingValues)
            .gradientButtonBackground()
            .semantics {
                val testTag = text.replace(" ", "_").lowercase()
                this.testTag = testTag
                testTagsAsResourceId = true
                contentDescription = text
            }
            .fillMaxHeight()
            .weight(weight = 1f),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 1.dp
        ),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = Color.Transparent,
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ){
        // With the default maxLines of 1, a label wider than the button is cut off with an
        // ellipsis instead of making the row taller.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = semiBoldText(13.sp, MaterialTheme.colors.onPrimary)
        )
    }
}

/**
 * When disabled, the 1dp border turns from onBackground to colorAccentGray2, and
 * whiteButtonBackground gets the enabled flag. Only backgroundColor is set to transparent, so the
 * disabled background color comes from ButtonDefaults.
 */
@Composable
fun OutlineButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    )
) {
    // The border is added after the padding, so it outlines the button itself and not the padded
    // area around it.
    Button(onClick = onClick,
        modifier = Modifier
            .padding(paddingValues)
            .border(
                width = 1.dp,
                color = if (enabled)
                    MaterialTheme.colors.onBackground
                else
                    MaterialTheme.colors.colorAccentGray2()
            )
            .semantics {
                val testTag = text.replace(" ", "_").lowercase()
                this.testTag = testTag
                testTagsAsResourceId = true
                contentDescription = text
            }
            .whiteButtonBackground(enabled),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 1.dp
        ),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ){
        // The label color is always onBackground; the enabled flag changes the border and
        // background, not this style.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = semiBoldText(13.sp, MaterialTheme.colors.onBackground)
        )
    }
}

/**
 * Unlike OutlineButton, the border here is always onBackground and whiteButtonBackground is called
 * without enabled, so the frame looks the same in both states.
 */
@Composable
fun RowScope.RowOutlineButton(
    text: String,
    onClick: () -> Unit,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    enabled: Boolean = true,
    maxLines: Int = 1
) {
    // This chain uses the same weight and fillMaxHeight sizing as RowGradientButton, so outline
    // and gradient row buttons can sit side by side at equal sizes.
    Button(onClick = onClick,
        modifier = Modifier
            .padding(paddingValues)
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.onBackground
            )
            .whiteButtonBackground()
            .fillMaxHeight()
            .semantics {
                val testTag = text.replace(" ", "_").lowercase()
                this.testTag = testTag
                testTagsAsResourceId = true
                contentDescription = text
            }
            .weight(weight = 1f),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 1.dp
        ),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ){
        // Long labels are cut off with an ellipsis after maxLines lines, which is 1 by default.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = semiBoldText(13.sp, MaterialTheme.colors.onBackground)
        )
    }

}


/**
 * Each preview passes an empty lambda as the second positional argument, onClick, so tapping does
 * nothing.
 */
@Preview
@Composable
private fun GradientButtonPreview() {
    ERetailTheme {
        Column {
            GradientButton(text = "View Rewards", {})
        }
    }
}

@Preview
@Composable
private fun OutlineButtonPreview() {
    ERetailTheme {
        Column {
            OutlineButton(text = "View Rewards", {})
        }
    }
}
