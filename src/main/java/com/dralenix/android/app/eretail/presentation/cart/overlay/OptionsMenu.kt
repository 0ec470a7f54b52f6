/*
 * Builds the cart's options menu from a CartViewModel and passes it to the shared OptionsMenu,
 * whose visibility is driven by the caller's isOpen state. Nothing is drawn until the view model's
 * loading state is LOADED. Tenant feature flags and in-store mode decide which entries appear.
 * Every entry except adding list items gets disabled when the cart count is zero. Each click
 * forwards to a view model action, and clearing goes through a confirmation dialog first.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel
import com.dralenix.android.app.eretail.presentation.cart.getCartHeaderText
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.ui.OptionsMenu
import com.dralenix.android.app.eretail.presentation.shared.ui.OptionsMenuOption
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog

/**
 * Shares its name with the imported shared OptionsMenu. The inner call resolves to that one
 * through its different parameters (show, headerStr, trailing content).
 */
@Composable
fun OptionsMenu(
    isOpen: MutableState<Boolean>,
    viewModel: CartViewModel,
) {
    // draw only if state = loaded
    if (viewModel.state.value.loadingState != ERetailState.LOADED) {
        // Returning before any UI is built means an open isOpen shows nothing in any other loading
        // state.
        return
    }

    // Read here because LocalContext can only be read in composable scope, and the onClick lambda
    // below is not composable.
    val context = LocalContext.current
    // With a count of 0, every option given this flag receives enabled = false.
    val hasItems = viewModel.cartCount.value > 0

    OptionsMenu(
        show = isOpen,
        headerStr = stringResource(R.string.cart_options_header, getCartHeaderText(viewModel)),
    ) {

        // Outside in-store mode only; in-store mode gets the check/uncheck pair instead.
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_SUBSTITUTIONS && !viewModel.isInStoreMode) {
            OptionsMenuOption(
                imageId = R.drawable.ic_substitutions_primary_vd,
                text = if (viewModel.isSubstitutionsEnabledForAll.value == 2) {
                    // When the value is 2, this label shows and the click sends checked = false.
                    // Any other value shows the all-substitutions label and sends checked = true.
                    stringResource(id = R.string.cart_no_substitutions)
                } else {
                    stringResource(id = R.string.cart_all_substitutions)
                },
                onClick = {
                    viewModel.setAllSubstitutions(checked = viewModel.isSubstitutionsEnabledForAll.value != 2)
                },
                enabled = hasItems,
            )
        }

        if (viewModel.isInStoreMode) {
            OptionsMenuOption(
                imageId = R.drawable.ic_check_vd,
                text = stringResource(R.string.cart_check_all_items_from_list),
                onClick = {
                    viewModel.checkAllItems()
                },
                enabled = hasItems,
            )
            OptionsMenuOption(
                imageId = R.drawable.ic_uncheck_vd,
                text = stringResource(R.string.cart_uncheck_all_items_from_list),
                onClick = {
                    viewModel.uncheckAllItems()
                },
                enabled = hasItems,
            )
        }

        // The add entry passes no enabled argument, so unlike the save entry it is offered with an
        // empty cart.
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES) {
            OptionsMenuOption(
                imageId = R.drawable.ic_tab_cart_vd,
                text = stringResource(R.string.add_list_items_to_list, getCartHeaderText(viewModel)),
                onClick = { viewModel.selectListAddToCart() },
            )

            // The save label switches with in-store mode, and both variants take the cart header
            // text as a format argument.
            OptionsMenuOption(
                imageId = R.drawable.ic_list_vd,
                text = stringResource(if (viewModel.isInStoreMode) R.string.save_my_list_for_later else R.string.save_cart_for_later, getCartHeaderText(viewModel)),
                onClick = { viewModel.selectListToAddCart() },
                enabled = hasItems,
            )
        }

        // A tap closes the menu at once and shows a dialog. Items are removed only from the
        // dialog's primary button.
        OptionsMenuOption(
            imageId = R.drawable.ic_trash_vd,
            text = stringResource(if (viewModel.isInStoreMode) R.string.cart_clear_list else R.string.cart_remove_all_empty_cart),
            onClick = {
                val dialog = ERetailErrorDialog(context, 123)
                dialog.setPrimaryClickListener {
                    dialog.dismiss()
                    viewModel.removeAllItems()
                }
                dialog.show()
                isOpen.value = false
            },
            enabled = hasItems,
        )
    }
}
