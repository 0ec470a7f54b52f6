/*
 * Turns the result of loading every saved list into the popup state. A success stores the lists.
 * An auth failure shows an account error, and any other failure shows an error that can retry.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.utils.isAuthError

internal fun CartViewModel.handleAllListsResponse(response: ERetailResponse<Modules>) {
    val state = if (response.isSuccessful) {
        // A successful response with no body yields an empty array, so the lists are cleared
        // rather than left stale.
        val allLists = response.body()?.itemListModules ?: emptyArray()
        allLists.forEach {
            // Only an exact title match is shortened for display, and the title is renamed in
            // place.
            if (it.title == "Favorite Products") {
                it.title = "Favorites"
            }
        }
        lists.value = allLists
        LoadingAndMessageState(ERetailState.LOADED)
    } else {
        if (response.errorCode().isAuthError()) {
            LoadingAndMessageState(ERetailState.ERROR_MESSAGE, R.string.account_error)
        } else {
            // The retry block reloads all lists through displayAllLists, which feeds back into
            // this handler.
            getLoadingMessageError(R.string.loading_lists_failed_get, response.getParsedError()) {
                displayAllLists()
            }
        }
    }
    // Only popupState changes here, while the main screen state is left untouched.
    popupState.value = state
}
