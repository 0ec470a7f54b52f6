/*
 * Renders a coupon search screen with a toolbar and back navigation, above a loading and message
 * wrapper that holds the search bar, filter header and results. All input goes to the
 * GeneralSearchViewModel: typing calls onTextUpdate, submitting or clearing calls onSubmitSearch,
 * and removing a filter option or tag passes it to filterBundle. Results are shown only after a
 * search has been submitted, and they are read from the last module of the view model's item list.
 */
package com.dralenix.android.app.eretail.presentation.coupon_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.SearchBar
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.search.SearchResultsFilterHeader
import com.dralenix.android.app.eretail.presentation.shared.search.EmptyResultsList
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun CouponSearchScreen(
    viewModel: GeneralSearchViewModel,
    actions: ComposeActions
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar's back action calls actions.navigateUp; the same actions object is also
        // passed down to the wrapper and the content.
        ERetailToolbar(
            text = stringResource(id = R.string.coupons_browse_toolbar_title),
            onPop = { actions.navigateUp() }
        )

        LoadingAndMessageWrapper(
            state = viewModel.state.value,
            actions = actions
        ) {
            CouponSearchContent(viewModel, actions)
        }
    }
}

@Composable
private fun CouponSearchContent(
    model: GeneralSearchViewModel,
    actions: ComposeActions
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The hint formats the toolbar title into coupon_search_hint. Pressing the X submits an
        // empty string as the search instead of only clearing the field.
        SearchBar(
            hint = stringResource(
                R.string.coupon_search_hint,
                stringResource(R.string.coupons_browse_toolbar_title)
            ),
            onTextChanged = { text -> model.onTextUpdate(text) },
            onSubmit = { text -> model.onSubmitSearch(search = text) },
            onXClicked = {
                model.onSubmitSearch(search = "")
            },
            fillText = model.inputText
        )
        // The header shows the filterBundle's appliedTerm, not the text being typed, and falls
        // back to an empty string when no bundle exists. Both removal callbacks pass their
        // argument to the same filterBundle method.
        SearchResultsFilterHeader(
            inputText = model.filterBundle?.appliedTerm ?: "",
            count = model.count,
            filterBundle = model.filterBundle,
            removeFilterOption = {
                model.filterBundle(it)
            },
            removeFilterTag = {
                model.filterBundle(it)
            },
            actions = actions
        )


        if (model.isSearchSubmitted) {
            // weight(1f) lets the box fill the height left in the Column under the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = true),
                contentAlignment = Alignment.TopStart
            ) {
                // Results come from the last module of the item list
                val items = model.itemListItems?.itemListModules?.lastOrNull()?.items
                // A null anywhere along this chain, such as no item list or an empty module list,
                // leaves couponItems null, and that shows the empty-results message.
                val couponItems = items?.productCouponItems

                if (couponItems.isNullOrEmpty()) {
                    EmptyResultsList(
                        title = stringResource(R.string.item_list_results_no_results_message_text),
                    )
                } else {
                    // The view model must also be an EcommViewModel, or the cast throws.
                    // itemListItems is known to be non-null here because couponItems was
                    // non-empty. The whole item list is rendered, not just the coupon items.
                    ComposeEcommModule(
                        model as EcommViewModel,
                        model.itemListItems!!,
                        actions
                    )
                }
            }

        }
    }
}
