package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

/**
 * On each tap, shows the context menu and stores the tap position, converted from pixels to dp
 * using this pointer scope's density.
 */
internal class PressOffsetTapHandler(
    private val scope: PointerInputScope,
    private val isContextMenuVisible: MutableState<Boolean>,
    private val pressOffset: MutableState<DpOffset>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        isContextMenuVisible.value = true
        // Remember where the tap happened (in dp) so the menu opens at that point
        pressOffset.value = DpOffset(scope.run { offset.x.toDp() }, scope.run { offset.y.toDp() })
    }
}
