/*
 * Forwards a breadcrumb tap to the view model, which selects the one breadcrumb captured when this
 * action was built.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterBreadcrumb

class FilterBreadcrumbAction(private val viewModel: FilterViewModel, private val breadcrumb: FilterBreadcrumb) : () -> Unit {
    override fun invoke() {
        viewModel.selectBreadcrumb(breadcrumb)
    }
}
