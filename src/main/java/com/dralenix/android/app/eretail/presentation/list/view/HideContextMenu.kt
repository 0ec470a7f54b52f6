/*
 * A callback that closes the context menu by setting the shared visibility flag to false. Calling
 * it repeatedly has no further effect.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.MutableState

private class HideContextMenu(
    private val isContextMenuVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isContextMenuVisible.value = false
    }
}
