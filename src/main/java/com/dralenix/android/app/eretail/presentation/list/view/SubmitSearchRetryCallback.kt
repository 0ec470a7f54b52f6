/*
 * Holds the same binding as SubmitSearchCallback as a separate type. Invoking it re-runs
 * onSubmitSearch with the stored text and onDone, so a retry repeats the original search
 * unchanged.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails

internal class SubmitSearchRetryCallback(
    private val viewModel: ViewListViewModel,
    private val text: String,
    private val onDone: (Modules, PagingDetails?) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.onSubmitSearch(text, onDone = onDone)
    }
}
