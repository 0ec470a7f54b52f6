/*
 * Builds the membership landing screen as a column with a toolbar above a loading and message
 * wrapper, which hosts the grid module for the view model's items. The toolbar title is taken from
 * the view model's membership data, and back navigation goes through the supplied actions.
 */
package com.dralenix.android.app.eretail.presentation.membership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.account.subscriptions.landing.MembershipLandingViewModel

@Composable
fun MembershipScreen(
    viewModel: MembershipLandingViewModel,
    actions: ComposeActions,
    membershipContent: @Composable () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title falls back to the string resource when membership is null, its module list is
        // null or empty, or the first module's title is null.
        ERetailToolbar(
            text = viewModel.membership?.pageDetailModules?.firstOrNull()?.title
                    ?: stringResource(R.string.membership_toolbar_title),
            onPop = {
                actions.navigateUp()
            }
        )
        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            ComposeEcommModule(viewModel = viewModel,
                viewModel.items,
                actions) {
                // The caller's content is drawn inside the grid module, not directly in the
                // column.
                membershipContent()
            }
        }
    }
}
