/*
 * Builds the modify-cart screen as a vertical column: toolbar, divider, then a loading wrapper
 * that hosts ModifyCartBody. The same isMenuOpen state goes to both the toolbar content and the
 * body, which links the toolbar to the substitutions bar. The title comes from the view model's
 * order details, with a fallback to the in-store order id.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

/** 1️⃣ – Top‑level column (toolbar + divider + loading wrapper) */
@Composable
internal fun ModifyCartColumn(
    viewModel: ModifyCartViewModel,
    actions : ComposeActions,
    isMenuOpen: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The safe call skips the prefix lookup when orderDetails.value is null, and the title
        // then uses the items string with friendlyOrderId, else orderId, else an empty string.
        // With mState 3 the finished prefix is chosen, and with 2 or less the in-progress one.
        ERetailToolbar(
            text   = viewModel.orderDetails.value?.getModifyCartToolbarTitle(
                stringResource(
                    if (viewModel.mState > 2)
                        R.string.modify_cart_toolbar_prefix_finished
                    else
                        R.string.modify_cart_toolbar_prefix_in_progress
                )
            ) ?: stringResource(
                R.string.order_details_toolbar_title_items,
                viewModel.mInStoreDetails?.friendlyOrderId
                    ?: viewModel.mInStoreDetails?.orderId ?: ""
            ),
            actions = { ModifyCartToolbarContent(viewModel, isMenuOpen)(this) },
            onPop   = NavigateUpAction(actions)
        )

        Divider(1)

        LoadingAndMessageWrapper(
            state          = viewModel.state.value,
            actions        = actions,
            content        = { ModifyCartBody(viewModel, actions, isMenuOpen) }
        )
    }
}
