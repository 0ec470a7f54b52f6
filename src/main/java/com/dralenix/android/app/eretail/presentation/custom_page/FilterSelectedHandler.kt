/*
 * A function object that forwards each selected filter option unchanged to the view model's
 * filterBundle wherever a (FilterSelectedOption) -> Unit callback is expected.
 */
package com.dralenix.android.app.eretail.presentation.custom_page

import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption

internal class FilterSelectedHandler(private val viewModel: GeneralSearchViewModel) : (FilterSelectedOption) -> Unit {
    override fun invoke(option: FilterSelectedOption) {
        viewModel.filterBundle(option)
    }
}
