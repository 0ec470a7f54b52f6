/*
 * Builds a bottom-sheet style options menu in Compose, driven by a caller-owned
 * MutableState<Boolean>. While the state is true, OptionsMenu fades in a translucent grey scrim
 * and slides up a panel built by PopupOptionsItems. The panel stacks a centred header, the
 * caller's rows (which OptionsMenuOption can supply) and a cancel button. Tapping outside the
 * panel or pressing cancel sets the state to false, and both layers then animate out.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.textColor

/**
 * Both AnimatedVisibility layers are emitted straight into the caller's layout, so they overlap
 * each other and the screen only when the caller places OptionsMenu in a stacking container such
 * as a Box.
 */
@Composable
fun OptionsMenu(
    show: MutableState<Boolean>,
    headerStr:  String,
    items: @Composable ColumnScope.() -> Unit
)
{
    //fade show box
    AnimatedVisibility(visible = show.value, enter = fadeIn(), exit = fadeOut()) {
        // The scrim draws at 80% opacity and handles no taps; the full-size layer drawn after it
        // receives them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.8f)
                .background(Color.LightGray)
        ) { }
    }

    // The empty click handler swallows taps so they never reach the screen underneath while the
    // menu is visible. The slide starts half the layer's height below, so an 800 px tall layer
    // enters from 400 px down.
    AnimatedVisibility(
        visible = show.value,
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {}
            ),
        enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut(),
    ) { PopupOptionsItems(headerStr, items, show ) }
}

/**
 * Tap handling is split between an outer Box, which closes the menu, and the inner Column, whose
 * own empty handler keeps taps on the panel from closing it.
 */
@Composable
private fun PopupOptionsItems(
    headerStr: String,
    items: @Composable ColumnScope.() -> Unit,
    show: MutableState<Boolean>)
{
    val config = LocalConfiguration.current
    // Caps the panel at 90% of the screen height in dp, so an 800 dp screen allows 720 dp.
    // heightIn comes before verticalScroll, so content taller than the cap scrolls instead of
    // overflowing.
    val screenHeight = config.screenHeightDp * 0.9
    // Any tap landing outside the bottom-aligned Column reaches this handler and hides the menu.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { show.value = false }
            )
    ) {
        //list of items
        Column(
            modifier = Modifier
                // swallows taps so they don't close the menu
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {}
                )
                .fillMaxWidth()
                .background(MaterialTheme.colors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .align(Alignment.BottomCenter)
                .heightIn(0.dp, screenHeight.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = headerStr,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top=16.dp),
                textAlign = TextAlign.Center,
                style = primaryBoldText(fontSize = 20.sp)
            )
            // The caller's rows run in the Column's scope, so they stack between the header and
            // the cancel button.
            items()
            // Cancel closes the menu through the same shared state as tapping outside.
            OutlineButton(
                text = stringResource(R.string.dialog_cancel),
                onClick = { show.value = false },
                paddingValues = PaddingValues(horizontal = 16.dp),
            )
        }
    }
}

/**
 * Draws one menu row with a 24 dp tinted icon and a label. When disabled, the row ignores clicks,
 * fades to 45% opacity and tints its icon with textColor instead of onBackground.
 */
@Composable
fun OptionsMenuOption(imageId: Int,
                      text:    String,
                      onClick: () -> Unit = {},
                      enabled: Boolean = true
) {
    Row(
        modifier = Modifier
            .clickable(enabled = enabled, onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .alpha(if (enabled) 1f else 0.45f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, leaving the label text to describe the row.
        Image(
            painter = painterResource(imageId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(if (enabled) MaterialTheme.colors.onBackground else MaterialTheme.colors.textColor())
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(16.dp),
            style = primaryBoldText(fontSize = 16.sp)
        )
    }
}
