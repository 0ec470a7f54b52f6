/*
 * Forwards actions from the Compose preferences screen to the fragment, which opens marketing
 * unsubscribe links as external URLs.
 */
package com.dralenix.android.app.eretail.presentation.account

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.account.preferences.PreferencesFragment
import com.dralenix.android.app.eretail.ui.account.preferences.PreferencesViewModel

class PreferencesActions(val viewModel: PreferencesViewModel, private val fragment: PreferencesFragment?)
    : ComposeActions(viewModel, fragment) {

    fun onMarketingUnsubscribe(link: String) {
        // With no fragment attached, the unsubscribe tap does nothing.
        fragment ?: return
        fragment.openExternalUrl(link)
    }
}
