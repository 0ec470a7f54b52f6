/*
 * Holds what a dialog needs to render, namely header ids, optional text and composable slots,
 * buttons and flags, plus observable visibility state that close() turns off.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dralenix.android.app.eretail.ui.view_model.Event

class DialogConfiguration constructor(
    val headerId: Int,
    val subHeaderId: Int? = null,
    val subHeaderText: String? = null,
    val subHeaderWarningMessage: @Composable () -> Unit = {},
    val icon: Int? = null,
    val primaryButton: DialogButton,
    val secondaryButtonId: DialogButton? = null,
    val buttonFormatOneLine: Boolean = false,
    val isInStore: Boolean = false,
    val warningMessage: @Composable () -> Unit = {},
    val showCancel: Boolean = true,
    val isDismissible: Boolean = true,
    val subHeaderView: @Composable () -> Unit = {}
) {
    // Starts wrapping true, so each new configuration begins in the shown state.
    val show: MutableState<Event<Boolean>> = mutableStateOf(Event(true))
    // Assigns a new Event to the MutableState, so composables reading show are recomposed.
    fun close() {
        show.value = Event(false)
    }
}
