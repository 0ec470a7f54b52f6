/*
 * Handles the delete-list response on the view model. Success refreshes repository screens, posts
 * a delete event and clears loading. Failure shows an error whose click retries the delete.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.ui.view_model.Event

internal fun ViewListViewModel.handleDeleteListResponse(response: ERetailResponse<String>) {
    if (response.isSuccessful) {
        mRepo.refreshScreen(mutableSetOf(2))
        _deleteListEventLiveData.postValue(Event(1))
        state.setLoadingState(false)
    } else {
        // The retry calls onDeleteListConfirmed again, the same entry point DeleteListCallback
        // uses.
        state.setLoadingMessageError(
            defaultErrorStrId = R.string.loading_lists_failed_delete,
            errorResponseContainer = response.parsedError,
            onClick = ::onDeleteListConfirmed
        )
    }
}
