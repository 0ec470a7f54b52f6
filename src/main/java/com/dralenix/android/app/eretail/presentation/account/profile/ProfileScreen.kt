/*
 * Shows the profile editor: a toolbar with back navigation sits above LoadingAndMessageWrapper,
 * which receives the view model's current state and wraps the form and the update button. The
 * form's rows come from profileForm.completeForm in list order, and profileForm.isValid gates the
 * button. The screen keeps no state of its own apart from the scroll position. Field contents and
 * validity come from the view model, and clicks go back to it.
 */
package com.dralenix.android.app.eretail.presentation.account.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ERetailFormField
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton

/**
 * The profile: the view model's form, filled from the account by getAccount, and the update
 * button, which hands over to the view model's onProfileUpdateClick.
 */
@Composable
fun ProfileScreen(composeActions: ComposeActions, viewModel: ProfileViewModelBase) {
    // The toolbar is outside the wrapper, so the back arrow is composed whatever the wrapper shows
    // for the current state.
    Column {
        ERetailToolbar(
            text = stringResource(R.string.profile_toolbar_title),
            onPop = { composeActions.navigateUp() }
        )
        // The state is read here, during composition, and the form and button reach the wrapper
        // only as its content lambda.
        LoadingAndMessageWrapper(viewModel.state.value, composeActions) {
            // fillMaxSize gives the weighted field column the leftover height to take, so the
            // button column ends up at the bottom edge.
            Column(modifier = Modifier.fillMaxSize()) {
                // Only the fields scroll, so the button stays at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    val fields = viewModel.profileForm.completeForm
                    // With four fields, indices 0 to 2 get Next and index 3 gets Done. A single
                    // field gets Done, and an empty form shows no fields.
                    fields.forEachIndexed { index, item ->
                        // The last field closes the keyboard, the others move focus on.
                        ERetailFormField(
                            formItem = item,
                            imeAction = if (index == fields.lastIndex) ImeAction.Done else ImeAction.Next
                        )
                    }
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // enabled is re-read on each recomposition. The click passes no arguments, so
                    // the view model works from its own form.
                    GradientButton(
                        text = stringResource(R.string.UPDATE),
                        onClick = { viewModel.onProfileUpdateClick() },
                        enabled = viewModel.profileForm.isValid,
                        paddingValues = PaddingValues(16.dp)
                    )
                }
            }
        }
    }
}
