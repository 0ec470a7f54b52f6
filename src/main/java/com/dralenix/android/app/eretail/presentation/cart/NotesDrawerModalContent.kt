/*
 * Supplies the body of a notes drawer as a composable lambda that takes a ColumnScope. It forces
 * left-to-right layout and passes the view model's product, open-drawer event, editable flag and
 * save action into DrawerContent.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel

/**
 * Implements the composable function type directly, so an instance can be passed wherever
 * column-scoped content is expected; the scope argument goes unused.
 */
private class NotesDrawerModalContent(
    private val viewModel: NotesDrawerViewModel,
    private val closeNotes: () -> Unit,
    private val focusManager: FocusManager,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Closing runs the caller's closeNotes first, then clearFocus(true) forces focus off
            // whatever field holds it.
            DrawerContent(
                product = viewModel.notesProduct,
                openDrawerEvent = viewModel.openDrawer,
                closeDrawer = {
                    closeNotes()
                    focusManager.clearFocus(true)
                },
                saveNote = { viewModel.saveNotes(it) },
                editable = viewModel.editable,
            )
        }
    }
}
