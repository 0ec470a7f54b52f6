/*
 * Builds the contact info screen: a toolbar whose back action calls navigateUp, then a loading and
 * message wrapper driven by the view model's state that holds the form. One field is drawn for
 * each item of the view model's contactInfoForm, and a weighted spacer pushes the save button to
 * the bottom. The button calls onDoneAction on the actions and reads nothing back from the form
 * itself. The form starts with no fields, so the view model's setup must run before this screen
 * shows any inputs.
 */
package com.dralenix.android.app.eretail.ui.account.contact_info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ERetailFormField
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton

@Composable
fun ContactInfoScreen(actions: ComposeActions, viewModel: ContactInfoViewModel) {
    Column {
        ERetailToolbar(
            text = stringResource(R.string.contact_info_toolbar_title),
            onPop = actions::navigateUp,
        )
        LoadingAndMessageWrapper(
            state = viewModel.state.value,
            actions = actions,
        ) {
            Column {
                val form = viewModel.contactInfoForm
                // The size is read once so the loop can spot the final field; with three fields,
                // index 2 gets Done and indexes 0 and 1 get Next.
                val count = form.completeForm.size
                form.completeForm.forEachIndexed { index, nextItem ->
                    // The last field closes the keyboard, the others move focus on.
                    val nextAction = if (index == count - 1) ImeAction.Done else ImeAction.Next
                    ERetailFormField(
                        formItem = nextItem,
                        imeAction = nextAction,
                    )
                }
                // A weight of 1f takes all spare column height, so the button box stays at the
                // bottom however few fields there are.
                Box(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorAccentGray1(MaterialTheme.colors))
                ) {
                    // The button is enabled only while the form reports isValid; because
                    // contactInfoForm is Compose state, replacing it in setup recomposes this
                    // check.
                    GradientButton(
                        text = stringResource(R.string.contact_btn_save_info),
                        onClick = actions::onDoneAction,
                        enabled = viewModel.contactInfoForm.isValid,
                        paddingValues = PaddingValues(10.dp)
                    )
                }
            }
        }
    }
}
