/*
 * Draws the past purchases screen as a toolbar over a body wrapped by LoadingAndMessageWrapper,
 * which gets the view model's current state value and the actions. The body shows the product grid
 * from ComposeEcommModule when the last item list module has product items, and an empty-results
 * message otherwise.
 */
@file:JvmName("PastPurchasesScreenKt")

package com.dralenix.android.app.eretail.presentation.past_purchases

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.search.EmptyResultsList
import com.dralenix.android.app.eretail.ui.browse.previously_purchased.PreviouslyPurchasedViewModel

@Composable
fun PastPurchasesScreen(
    viewModel: PreviouslyPurchasedViewModel,
    actions: ComposeActions
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back navigation from the toolbar goes through actions.navigateUp.
        ERetailToolbar(
            text = stringResource(id = R.string.past_purchases_toolbar_title),
            onPop = { actions.navigateUp() }
        )
        LoadingAndMessageWrapper(
            viewModel.state.value, actions
        ) {
            // A null anywhere in the chain, or no last module, gives null, which the ==true check
            // turns into false. Only the last module counts, so products in earlier modules with
            // an empty last one still show the empty list.
            val hasItems = viewModel.pastPurchases.itemListModules?.lastOrNull()?.items?.productItems?.isNotEmpty()==true
            if (hasItems) {
                ComposeEcommModule(
                    viewModel,
                    viewModel.pastPurchases,
                    actions,
                )
            } else {
                EmptyResultsList(
                    title = stringResource(id = R.string.order_history_empty_title),
                    subtitle = stringResource(id = R.string.previously_purchased_empty_list_message)
                )
            }
        }
    }
}
