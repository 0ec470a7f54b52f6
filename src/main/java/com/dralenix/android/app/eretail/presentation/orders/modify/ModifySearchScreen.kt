/*
 * Builds the Compose screen for searching products to add to an existing order, with all data and
 * actions coming from ModifySearchViewModel. The screen stacks a toolbar, the requested delivery
 * slot, a search bar, a results area that fills the spare height, and a footer. The footer shows
 * the new estimated total and an add button. SearchContent wraps the results in
 * LoadingAndMessageWrapper and picks an empty-state prompt, submitted results or suggestions from
 * the view model's input text, product list and submitted flag. Typing, submitting, clearing and
 * adding go back through onTextUpdate, onSubmitSearch and addItems.
 */
package com.dralenix.android.app.eretail.presentation.orders.modify

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.SearchBar
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.search.Products
import com.dralenix.android.app.eretail.presentation.shared.search.SearchSuggestions
import com.dralenix.android.app.eretail.presentation.shared.search.ProductTreatment
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.modify.ModifySearchViewModel
import com.dralenix.android.app.eretail.utils.getDayDateAndSlot

/**
 * Reads view model fields directly during composition, so the layout follows whatever the view
 * model exposes on each recomposition.
 */
@Composable
fun ModifySearchScreen(
    viewModel: ModifySearchViewModel,
    actions: ComposeActions
) {
    ERetailTheme {
        Column {
            // Title
            ERetailToolbar(
                title = stringResource(id = R.string.modify_search_toolbar_title),
                navigateUp = {
                    actions.navigateUp()
                }
            )

            // Requested delivery slot
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)) {
                // The slot line appears only when orderDetails, requestedSlotTime and the result
                // of getDayDateAndSlot are all non-null. If any is null, nothing is drawn, but the
                // column still keeps its 8dp bottom padding.
                viewModel.orderDetails?.requestedSlotTime?.let { slot ->
                    getDayDateAndSlot(slot)?.let {
                        Text(
                            text = stringResource(R.string.modify_search_time_prefix, it),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(6.dp),
                            style = primaryMediumText(fontSize = 15.sp),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Search bar
                if (viewModel.specialTreatment != ProductTreatment.MODIFY_ORDER_ADD_FROM_PDP) {
                    // Hidden when the treatment is MODIFY_ORDER_ADD_FROM_PDP. Clearing sends an
                    // empty string through the same onTextUpdate path as typing, so with no
                    // products loaded SearchContent goes back to its empty prompt.
                    SearchBar(
                        hint = stringResource(id = R.string.hint_what_can_we_help_you_find),
                        onValueChange = {
                            viewModel.onTextUpdate(it)
                        },
                        onSubmit = {
                            viewModel.onSubmitSearch(it)
                        },
                        onClearText = {
                            viewModel.onTextUpdate("")
                        },
                        searchQueryValue = viewModel.inputText
                    )
                }
            }

            // Search Results
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {

                // The enclosing Box has weight 1f, so results take the height left after the
                // toolbar, the slot and search header, and the footer. This keeps the footer
                // pinned at the bottom.
                SearchContent(
                    viewModel = viewModel,
                    actions = actions
                )
            }

            // New total and add items button
            viewModel.newTotal?.let {

                // The count is rebuilt on every recomposition from mNewProducts. Example: two
                // weighted items plus one unit item with quantity 3.0 gives 1 + 1 + 3 = 5. toInt
                // drops any fractional part of a unit quantity.
                var quantity = 0

                // Items ordered by weight count as one each
                for (item in viewModel.mNewProducts) {
                    quantity += if (item.orderByWeight) 1
                    else item.getQuantity().toInt()
                }

                // The footer needs newTotal to be non-null, the state to be LOADED and at least
                // one new product. state.value is cast to LoadingAndMessageState here, so any
                // other state type would throw.
                if ((viewModel.state.value as LoadingAndMessageState).loadingState == ERetailState.LOADED && viewModel.mNewProducts.size > 0) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                stringResource(
                                    R.string.order_details_snackbar_new_est_total_placeholder,
                                    when {
                                        // When newTotal equals newTotalLoadingValue, the total
                                        // counts as still being computed. An empty string fills
                                        // the placeholder, and the spinner below is shown next to
                                        // it. Otherwise the total's toString fills it.
                                        viewModel.newTotal == viewModel.newTotalLoadingValue -> ""
                                        else -> viewModel.newTotal
                                    }.toString()
                                ),
                                modifier = Modifier
                                    .padding(start = 10.dp, top = 5.dp, end = 10.dp),
                                style = primaryMediumText(fontSize = 14.sp),
                                color = MaterialTheme.colors.onBackground,
                                textAlign = TextAlign.Center
                            )

                            // Shown under the same equality check as the empty placeholder above,
                            // so the spinner and a real total never appear together.
                            if (viewModel.newTotal == viewModel.newTotalLoadingValue) {
                                CircularProgressIndicator(
                                    Modifier.size(12.dp),
                                    color = Colors.content_primary
                                )
                            }
                        }

                        // quantity both selects the plural form and fills its placeholder, for
                        // example 5 picks the "other" form and prints 5. Modifier order matters:
                        // the outer padding sits outside the click area, while the positive
                        // background and the inner 12dp padding are both inside it.
                        Text(
                            pluralStringResource(
                                R.plurals.modify_search_add_btn_plural,
                                quantity,
                                quantity
                            ),
                            modifier = Modifier
                                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                                .clickable { viewModel.addItems() }
                                .background(Colors.background_positive)
                                .padding(12.dp)
                                .align(Alignment.CenterHorizontally),
                            style = semiBoldText(14.sp),
                            color = MaterialTheme.colors.onPrimary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

    }
}

/**
 * The three branches are mutually exclusive and are checked in order, so an empty query with no
 * products always wins over the submitted flag.
 */
@Composable
private fun SearchContent(
    viewModel: ModifySearchViewModel,
    actions: ComposeActions
) {
    LoadingAndMessageWrapper(
        state = viewModel.state.value,
        actions = actions,
    ) {
        // isBlank treats a query of only spaces as empty. The prompt shows only when there are
        // also no products, so results left from an earlier search stay visible after clearing.
        if (viewModel.inputText.isBlank() && viewModel.products.size == 0) {
            Column {
                // Shopping cart
                Image(
                    painterResource(id = R.drawable.ic_cart_modify_order_search_vd),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                    contentDescription = stringResource(R.string.content_description_checkout_remove_tip),
                    modifier = Modifier
                        .padding(top = 50.dp)
                        .align(Alignment.CenterHorizontally)
                )

                Text(
                    stringResource(R.string.modify_search_disclaimer),
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 30.dp, top = 15.dp, end = 30.dp),
                    style = primaryMediumText(fontSize = 17.sp),
                    textAlign = TextAlign.Center
                )
            }
        } else if (viewModel.isSearchSubmitted) {
            // Shown after onSubmitSearch has set isSearchSubmitted, passing both itemListItems and
            // products with the view model acting as the item handler.
            Products(
                viewModel.itemListItems, viewModel.products,
                viewModel,
                actions
            )
        } else {
            // Reached while the user has typed text but not submitted it, or when products exist
            // without a submitted search.
            SearchSuggestions(
                viewModel,
                actions
            )
        }
    }
}

/**
 * Renders only an empty ERetailTheme, because the screen needs a real ModifySearchViewModel to
 * draw anything.
 */
@Preview(showSystemUi = true)
@Composable
fun ModifySearchScreenPreview() {
    ERetailTheme {
    }
}
