/*
 * Listens for taps and, on each one, lets PressOffsetTapHandler show the context menu and store
 * the tap position in dp.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

private suspend inline fun PointerInputScope.awaitPressOffsetTaps(
    isContextMenuVisible: MutableState<Boolean>,
    pressOffset: MutableState<DpOffset>
) {
    // detectTapGestures keeps handling tap after tap, so this call suspends until the pointer
    // input coroutine is cancelled.
    detectTapGestures(
        onTap = PressOffsetTapHandler(
            scope = this,
            isContextMenuVisible = isContextMenuVisible,
            pressOffset = pressOffset
        )
    )
}
