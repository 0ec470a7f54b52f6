/*
 * Each time this callback runs, it sets the view model's loading flag to false.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class ShareListLoadingCallback(private val viewModel: ViewListViewModel) : () -> Unit {

    override fun invoke() = viewModel.setLoading(false)
}
