/*
 * Supplies the Compose overlays of the two activities. Each one reads a state holder on the view
 * model's repository and draws ConfigurableDialog from it, so any screen raises a dialog by
 * writing to the repository. The update prompt is composed only while its flag is true.
 */
package com.dralenix.android.app.eretail.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration

/**
 * MainActivity's dialog overlay: the dialog any screen posts to the repository.
 */
@Composable
fun onCreateContent(activity: MainActivity) {
    // Reading dialog.value subscribes this composable, so posting a new configuration recomposes
    // the overlay.
    ConfigurableDialog(activity.viewModel.repo.dialog.value)
}

/**
 * MainActivity's second overlay: the update prompt, shown once the server answered 412 (the app is
 * too old). Update opens the store listing.
 */
@Composable
fun MainActivity.setComposeViewContent(activity: MainActivity) {
    val shouldPromptUpdate = activity.viewModel.repo.shouldPromptUpdate
    if (shouldPromptUpdate.value) {
        // Remembered, so the configuration and its click lambda are built once for as long as the
        // prompt stays in composition.
        val configuration = remember {
            DialogConfiguration(
                headerId = R.string.dialog_api_update_title,
                subHeaderId = R.string.account_api_update_msg,
                primaryButton = DialogButton(R.string.UPDATE) {
                    // The flag is cleared before the store opens, so the prompt leaves composition
                    // and is gone when the user comes back.
                    shouldPromptUpdate.value = false
                    activity.openExternalUrl("https://play.google.com/store/apps/details?id=com.example.grocer")
                },
            )
        }
        ConfigurableDialog(configuration)
    }
}

/**
 * SecondaryProcessActivity's overlay: the dialog any screen of the flow posts to the repository.
 */
@Composable
fun SecondaryProcessActivityContent(activity: SecondaryProcessActivity) {
    // Same overlay as onCreateContent, read from this activity's own view model repository.
    ConfigurableDialog(activity.viewModel.repo.dialog.value)
}
