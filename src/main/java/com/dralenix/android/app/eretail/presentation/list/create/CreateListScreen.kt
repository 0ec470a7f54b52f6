/*
 * Shows a single-line text entry screen for naming a new list, capping input at 64 characters. On
 * submit it hides the keyboard first, then passes the trimmed name to the view model's addList.
 */
package com.dralenix.android.app.eretail.presentation.list.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.ui.TextFieldScreenConfig
import com.dralenix.android.app.eretail.presentation.shared.ui.TextFieldScreen
import com.dralenix.android.app.eretail.ui.account.lists.list.CreateListViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel.ERetailStringResource.StringID

@Composable
fun CreateListScreen(viewModel: CreateListViewModel, actions: ComposeActions, hideKeyboard: () -> Unit) {
    // Submission starts enabled. The validator returns false for empty or whitespace-only text
    // such as "  ", and accepted text is trimmed, so " Gifts " is added as "Gifts".
    TextFieldScreen(
        config = TextFieldScreenConfig(
            title = StringID(R.string.create_list_toolbar_title),
            hint = StringID(R.string.hint_list_name),
            doneText = StringID(R.string.create_list_btn),
            maxLength = 64,
            isSubmitEnabled = remember { mutableStateOf(true) },
            validator = { it.isNotBlank() },
            singleLine = true,
            onSubmit = {
                hideKeyboard()
                viewModel.addList(it.trim())
            }
        ),
        viewModel = viewModel, actions = actions
    )
}
