/*
 * Creates the context menu visibility flag, starting hidden; each call returns a new state holder,
 * so callers must keep one.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ContextMenuVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
