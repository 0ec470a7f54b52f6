/*
 * Draws the given content and, while the view model reports the drawer open, adds a full-size
 * clickable overlay whose tap calls closeNotes. Both are composed under a forced left-to-right
 * layout direction.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel

private class NotesDrawerWithScrim(
    private val content: @Composable () -> Unit,
    private val viewModel: NotesDrawerViewModel,
    private val closeNotes: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Content is emitted before the overlay, so the overlay is composed after it in the
            // same provider block.
            content()

            // tapping anywhere outside the open drawer closes it
            if (viewModel.isDrawerOpen) {
                // The Box has no children; it exists only to take taps, and it leaves composition
                // as soon as isDrawerOpen turns false.
                Box(
                    modifier = Modifier
                        .clickable { closeNotes() }
                        .fillMaxSize()
                )
            }
        }
    }
}
