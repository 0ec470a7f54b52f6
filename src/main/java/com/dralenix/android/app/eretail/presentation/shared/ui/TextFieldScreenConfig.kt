package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel.ERetailStringResource

/**
 * What TextFieldScreen shows and does: toolbar title, field hint, submit button text, the text the
 * field starts with, an optional character limit, the check that enables the button and what
 * submit does.
 *
 * The no-argument config has no title and is the hidden placeholder; a config with a title is
 * shown as soon as it is set. goBack hides the screen again, unless useActionsToNavBack sends the
 * back arrow and system back through ComposeActions.navigateUp.
 */
class TextFieldScreenConfig(
    val title: ERetailStringResource? = null,
    val hint: ERetailStringResource? = null,
    val doneText: ERetailStringResource? = null,
    val onSubmit: (String) -> Unit = {},
    val maxLength: Int? = null,
    val isSubmitEnabled: MutableState<Boolean> = mutableStateOf(true),
    val validator: (String) -> Boolean = { true },
    val preText: String = "",
    val singleLine: Boolean = false,
    val useActionsToNavBack: Boolean = false,
    val show: MutableState<Boolean> = mutableStateOf(title != null),
    val goBack: () -> Unit = { show.value = false }
)
