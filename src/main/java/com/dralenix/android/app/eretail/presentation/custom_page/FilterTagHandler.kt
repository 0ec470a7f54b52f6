/*
 * Wraps the view model as a (FilterTagConfiguration) -> Unit callback that passes each tag
 * configuration unchanged to its filterBundle method.
 */
package com.dralenix.android.app.eretail.presentation.custom_page

import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel

internal class FilterTagHandler(private val viewModel: GeneralSearchViewModel) : (FilterTagConfiguration) -> Unit {
    override fun invoke(it: FilterTagConfiguration) {
        viewModel.filterBundle(it)
    }
}
