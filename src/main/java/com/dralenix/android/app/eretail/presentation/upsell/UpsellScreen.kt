/*
 * Shows the last-minute upsell step before checkout: a toolbar, the upsell item list and a pinned
 * continue button. Items come from the view model's upsellItems, and loading or message states
 * come from its state value. The continue button asks the actions to go to checkout and then tells
 * the view model to hide the upsell.
 */
package com.dralenix.android.app.eretail.presentation.upsell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.positive
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.cart.upsell.UpsellViewModel

/**
 * Entry point that reads upsellItems from the view model once and passes it to UpsellScreenContent
 * along with the view model itself.
 */
@Composable
fun UpsellScreen(
    viewModel: UpsellViewModel,
    actions: ComposeActions
) {
    UpsellScreenContent(
        viewModel = viewModel,
        upsellItems = viewModel.upsellItems,
        actions = actions
    )
}

@Composable
fun UpsellScreenContent(
    viewModel: UpsellViewModel,
    upsellItems: ItemListItems?,
    actions: ComposeActions
) {
    ERetailTheme {
        Column {
            // The title falls back to the string resource when upsellItems, its pageDetails or the
            // title is null.
            ERetailToolbar(
                text = upsellItems?.pageDetails?.title ?: stringResource(id = R.string.last_minute_toolbar_title),
                onPop = {
                    actions.navigateUp()
                }
            )
            // The item list is passed as the wrapper's content lambda, so the wrapper decides from
            // the current state value whether the list is shown.
            LoadingAndMessageWrapper(viewModel.state.value, actions) {
                UpsellItemsContent(
                    upsellItems = viewModel.upsellItems,
                    viewModel = viewModel,
                    actions = actions
                )
            }
        }
    }
}

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun UpsellItemsContent(
    upsellItems: ItemListItems?,
    viewModel: UpsellViewModel,
    actions: ComposeActions
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // weight(1f) gives the list all the height the button does not use, so the button stays at
        // the bottom even when the list is long.
        Box(modifier = Modifier.weight(1f)) {
            // When there are no items, this Box stays empty but still takes up the weighted space.
            upsellItems?.let {
                ComposeEcommModule(
                    viewModel = viewModel,
                    data = it,
                    actions = actions
                )
            }
        }
        // Continue-to-checkout button pinned below the item list
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.colorAccentGray1())
        ) {
            // Modifier order matters here: the outer 12dp padding sits outside the tap area, while
            // the 14dp vertical padding is inside it but outside the green background. The
            // background then wraps the text plus 15dp horizontal and 10dp vertical padding.
            Text(
                stringResource(id = R.string.upsell_btn_continue),
                modifier = Modifier
                    .padding(12.dp)
                    .clickable {
                        // Checkout navigation is requested before hideUpsell is called.
                        actions.upsellToCheckout()
                        viewModel.hideUpsell()
                    }
                    .semantics {
                        testTag = "btn_checkout_last_minute"
                        // Exposes the test tag as a resource id so UI Automator style tests can
                        // find the button.
                        testTagsAsResourceId = true
                        contentDescription = "checkout button"
                    }
                    .padding(vertical = 14.dp)
                    .background(MaterialTheme.colors.positive())
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .align(Alignment.Center),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = semiBoldText(14.sp)
            )
        }
    }
}
