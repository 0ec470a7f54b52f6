/*
 * Draws the account preferences screen from a PreferencesViewModel, showing one of three views
 * chosen by its screenState: the main preference list, a bag-type chooser or a notification
 * chooser. The toolbar title and the body both switch on that same state, so changing the state
 * swaps the title and the content together. Row items call back into the view model to change
 * state or values, or into PreferencesActions for navigation and the marketing link. All three row
 * composables layer background and padding modifiers so that a 1dp strip of colorAccentGray1 shows
 * below each row as a divider.
 */
package com.dralenix.android.app.eretail.presentation.account

import android.net.Uri
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.account.preferences.PreferencesViewModel
import com.dralenix.android.app.eretail.utils.isValidEmail
import kotlinx.coroutines.delay

@Composable
fun AccountPreferencesScreen(viewModel: PreferencesViewModel, actions: PreferencesActions) {
    Column {
        // This when is an expression with no else branch, so a new PreferenceScreenState value
        // will not compile until it gets a title here.
        val titleId = when(viewModel.screenState) {
            PreferencesViewModel.PreferenceScreenState.DEFAULT_VIEW -> R.string.account_preferences
            PreferencesViewModel.PreferenceScreenState.BAGGING_VIEW -> R.string.preferences_bag_type
            PreferencesViewModel.PreferenceScreenState.NOTIFICATIONS_VIEW -> R.string.preferences_notifications
        }
        ERetailToolbar(text = stringResource(id = titleId)){
            // navigateUp runs only when goBackIsFinished returns true; when it returns false, this
            // handler does nothing more.
            if(viewModel.goBackIsFinished()) { actions.navigateUp() }
        }
        // The wrapper gets the current state value and the actions, and the sub-view chosen below
        // is passed to it as its content.
        LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
            when(viewModel.screenState) {
                PreferencesViewModel.PreferenceScreenState.DEFAULT_VIEW -> AccountPreferencesContent(viewModel, actions)
                PreferencesViewModel.PreferenceScreenState.BAGGING_VIEW -> BaggingView(model = viewModel)
                PreferencesViewModel.PreferenceScreenState.NOTIFICATIONS_VIEW -> NotificationsView(model = viewModel)
            }
        }
    }
}

@Composable
private fun NotificationsView(model: PreferencesViewModel) {
    Column {
        // notificationPreference holds string resource IDs, so a channel counts as selected when
        // its resource ID is in the list.
        val hasText = model.notificationPreference.contains(R.string.preferences_text_messages)
        PreferenceSelectionItem(
            text = stringResource(id = R.string.preferences_text_messages),
            isSelected = hasText
        ){
            // Sends the opposite of the current value for the text channel only, so each tap
            // toggles it and leaves the email argument at its default.
            model.updateAccount(text = !hasText)
        }
        val hasEmail = model.notificationPreference.contains(R.string.preferences_email)
        PreferenceSelectionItem(
            text = stringResource(id = R.string.preferences_email),
            isSelected = hasEmail
        ){
            // Mirrors the text item: a tap sends the negated email flag and leaves the text
            // argument at its default.
            model.updateAccount(email = !hasEmail)
        }
    }
}

@Composable
private fun BaggingView(model: PreferencesViewModel) {
    Column {
        // The selection compares bagPreference with fixed literals while the labels come from
        // resources, so the stored value must match these exact strings; any other value leaves
        // all three items unchecked.
        PreferenceSelectionItem(
            text = stringResource(id = R.string.preferences_no_preference),
            isSelected = model.bagPreference == "No Preference"
        ){
            model.selectBagPreference("No Preference")
        }
        PreferenceSelectionItem(
            text = stringResource(id = R.string.preferences_paper),
            isSelected = model.bagPreference == "Paper"
        ){
            model.selectBagPreference("Paper")
        }
        PreferenceSelectionItem(
            text = stringResource(id = R.string.preferences_plastic),
            isSelected = model.bagPreference == "Plastic"
        ){
            model.selectBagPreference("Plastic")
        }
    }
}

@Composable
fun AccountPreferencesContent(viewModel: PreferencesViewModel, actions: PreferencesActions) {
    // Scrolls vertically so that every optional row stays reachable on short screens.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        PreferenceArrowItem(
            header = stringResource(R.string.preferences_bag_type),
            belowHeader = viewModel.bagPreference
        ) { viewModel.selectBagType() }
        // The notifications row is shown only when the view model reports hasSMS.
        if (viewModel.hasSMS) {
            val notificationsText = stringResource(R.string.preferences_notifications)
            // Each resource ID becomes its label inside composition; two IDs give two labels
            // joined by a comma and a space, and an empty list gives an empty subtitle.
            val smsLabels = viewModel.notificationPreference.map { stringResource(id = it) }
            PreferenceArrowItem(
                header = notificationsText,
                belowHeader = smsLabels.joinToString(", ")
            ) { viewModel.selectNotification() }
        }
        // The tenant flag hides the substitutions row completely, instead of only disabling it.
        if (!TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE) {
            PreferenceCheckBoxItem(
                header = stringResource(R.string.preferences_enable_substitutions_by_default),
                belowHeader = stringResource(R.string.preferences_this_can_be_overwritten),
                isEnabled = viewModel.substitutionsByDefault
            ) { viewModel.toggleSubstitutions() }
        }
        val promotionUnsubscribe = TenantFeaturesImpl.MARKETING_UNSUBSCRIBE_LINK
        // A missing session or email becomes an empty string, which then goes through the same
        // isValidEmail check as any other address.
        val email: String = viewModel.session?.email ?: ""
        if (promotionUnsubscribe.isNotBlank() && email.isValidEmail()) {
            // The unsubscribe link takes the Base64-encoded e-mail address as its suffix
            val encoded = Uri.encode(Base64.encodeToString(email.toByteArray(), Base64.NO_WRAP))
            PreferenceArrowItem(
                header = "Communications",
                belowHeader = "Unsubscribe/Subscribe from promotional and marketing emails.",
                isExternal = true
            ) {
                // The encoded address is appended directly, so the configured link must end
                // exactly where the suffix belongs.
                actions.onMarketingUnsubscribe(promotionUnsubscribe + encoded)
            }
        }

    }
}

@Composable
private fun PreferenceArrowItem(
    header: String,
    belowHeader: String,
    isExternal: Boolean = false,
    onClick: () -> Unit
) {
    // Order matters: clickable comes first so the whole padded area takes taps, and the gray
    // background drawn before the 1dp bottom padding shows only as a bottom strip under the later
    // background. The outer horizontal padding insets that divider by 16dp on each side.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colors.colorAccentGray1())
            .padding(bottom = 1.dp)
            .background(color = MaterialTheme.colors.background)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = header, style = primaryBoldText(fontSize = 16.sp))
            Text(
                text = belowHeader,
                modifier = Modifier.padding(top = 8.dp),
                style = primaryMediumText(fontSize = 16.sp)
            )
        }
        // The trailing icon is decorative, so it has no content description; isExternal swaps the
        // chevron for an external-link icon.
        Image(
            painter = painterResource(
                if (isExternal) R.drawable.ic_external_link_vd
                else R.drawable.ic_drawer_indicator_open
            ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
        )
    }
}

@Composable
private fun PreferenceCheckBoxItem(
    header: String,
    belowHeader: String,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // Same layering as the arrow item but with no outer horizontal padding, so this row's divider
    // spans the full width.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .background(MaterialTheme.colors.colorAccentGray1())
            .padding(bottom = 1.dp)
            .background(color = MaterialTheme.colors.background)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = header, style = primaryBoldText(fontSize = 16.sp))
            Text(
                text = belowHeader,
                modifier = Modifier.padding(top = 8.dp),
                style = primaryMediumText(fontSize = 16.sp)
            )
        }
        // The new checked value is ignored and onClick runs instead, so the box and the row toggle
        // through the same callback; what is shown always comes from isEnabled.
        Checkbox(
            checked = isEnabled,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.primary,
                checkmarkColor = MaterialTheme.colors.background
            )
        )
    }
}

@Composable
fun PreferenceSelectionItem(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // Remembered so that the focus effect below targets the same requester across recompositions.
    val requester = remember { FocusRequester() }
    // Announces the checked state, because the check image has no description of its own.
    val contentDescription = stringResource(if(isSelected) R.string.content_description_checkbox_checked else R.string.content_description_checkbox_not_checked)
    // mergeDescendants makes the row one accessibility node carrying the description above, and
    // focusRequester comes before focusable so the requester can move focus onto this row.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colors.colorAccentGray1())
            .padding(bottom = 1.dp)
            .background(color = MaterialTheme.colors.background)
            .padding(16.dp)
            .focusRequester(requester)
            .focusable()
            .semantics(mergeDescendants = true) { this.contentDescription = contentDescription },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = primaryMediumText(fontSize = 16.sp, color = MaterialTheme.colors.onBackground)
        )
        // The check icon appears only on the selected item; unselected rows leave that space
        // empty.
        if(isSelected) {
            Image(
                painter = painterResource(id = R.drawable.ic_check_vd),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
            )
        }
    }
    // Move focus to the selected item shortly after it is shown
    LaunchedEffect(key1 = isSelected){
        if(isSelected) {
            // The effect is keyed on isSelected, so if the item becomes unselected before 500ms
            // pass, the coroutine is cancelled and no focus request is made.
            delay(500)
            requester.requestFocus()
        }
    }
}

@Preview
@Composable
fun AccountPreferencesScreenPreview() {
    // The preview wraps empty content in the theme, so it renders no preference rows.
    ERetailTheme {
    }
}
