/*
 * Binds a search text and a completion handler into a no-argument callback that submits the search
 * through the view model. The handler takes Modules and optional PagingDetails.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails

internal class SubmitSearchCallback(
    private val viewModel: ViewListViewModel,
    private val text: String,
    private val onDone: (Modules, PagingDetails?) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.onSubmitSearch(text, onDone = onDone)
    }
}
