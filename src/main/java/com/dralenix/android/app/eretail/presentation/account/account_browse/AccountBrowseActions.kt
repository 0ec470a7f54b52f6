/*
 * Passes menu item clicks from the Compose account browse screen to the fragment, which decides
 * how to handle them.
 */
package com.dralenix.android.app.eretail.presentation.account.account_browse

import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

class AccountBrowseActions(viewModel: AccountBrowseViewModel, val fragment: AccountBrowseFragment?)
    : ComposeActions(viewModel, fragment) {

    fun onAccountBrowseItemClick(item: MenuSection) {
        // When there is no fragment, the click is dropped.
        fragment?.onItemAction(item)
    }
}
