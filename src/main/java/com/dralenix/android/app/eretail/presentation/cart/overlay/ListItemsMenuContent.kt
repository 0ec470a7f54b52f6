/*
 * Renders a list-picker panel: a full-width column with only its top corners rounded, holding one
 * RadioListItem fed from CartViewModel. The hideCreateListOption flag, together with
 * isInStoreMode, picks the button label, and it also decides whether a CreateListAction is passed.
 * SelectListAction(viewModel) is passed as the add handler in every case.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.cart.CartActions
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel
import com.dralenix.android.app.eretail.presentation.list.save.RadioListItem

internal class ListItemsMenuContent(
    private val viewModel: CartViewModel,
    private val actions: CartActions
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.background,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RadioListItem(
                lists = viewModel.lists,
                ctaButtonStrId = if (viewModel.hideCreateListOption) {
                    // With the create option hidden, in-store mode labels the button
                    // btn_add_to_my_list, and otherwise the label is
                    // product_btn_add_to_cart_default.
                    if (viewModel.isInStoreMode) {
                        R.string.btn_add_to_my_list
                    } else {
                        R.string.product_btn_add_to_cart_default
                    }
                } else {
                    // With the create option shown, the label is btn_add_to_list.
                    R.string.btn_add_to_list
                },
                viewModel = viewModel,
                createList = if (!viewModel.hideCreateListOption) {
                    // createList is null exactly when the label comes from the hidden-option
                    // branch above.
                    CreateListAction(
                        viewModel,
                        actions
                    )
                } else {
                    null
                },
                addToList = SelectListAction(viewModel)
            )
        }
    }
}
