/*
 * Holds the group being browsed as Compose state, so AccountBrowseScreen recomposes whenever
 * groupConfig is assigned.
 */
package com.dralenix.android.app.eretail.presentation.account.account_browse

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dralenix.android.app.eretail.model.response.navigation.GroupConfiguration
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

class AccountBrowseViewModel (
    dependencies: ViewModelDependencies
) : EcommViewModel(dependencies) {
    /**
     * Null until a caller sets it, which leaves the screen empty.
     */
    var groupConfig by mutableStateOf<GroupConfiguration?>(null)
}
