/*
 * Renders a tappable text label: a clickable box with a minimum touch size wraps centered text
 * styled by primaryMediumText.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.primaryMediumText

@Composable
internal fun ClickableText(text: String, onClick: () -> Unit) {
    // clickable comes before defaultMinSize, so the whole box, at least 48 by 48 dp, responds to
    // taps, not just the text glyphs.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .defaultMinSize(minWidth = 48.dp, minHeight = 48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align(Alignment.Center) overrides the box's TopStart alignment, so short text
        // sits in the middle of the minimum area.
        Text(
            text = text, modifier = Modifier.align(Alignment.Center),
            style = primaryMediumText(
                fontSize = 16.sp, color = MaterialTheme.colors.onBackground
            )
        )
    }
}
