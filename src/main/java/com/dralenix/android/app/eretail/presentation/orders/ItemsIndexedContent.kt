/*
 * Renders one row of a lazy list of cart products as a composable function object, picking the
 * item by index. It reads display state from ModifyCartViewModel and sends product taps to
 * ComposeActions.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.cart.QuantityCartProduct
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

class ItemsIndexedContent(
    private val items: List<MutableStateProductModule>,
    private val viewModel: ModifyCartViewModel,
    private val actions: ComposeActions
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // items[index] throws if the index is outside the list, so the list passed in must match
        // the item count given to the lazy list.
        val item = items[index]
        // When mState is above 2, the row is a read-only OrderProductItem that is told whether
        // isNextProductSame holds for this index. Otherwise it is a QuantityCartProduct wired to
        // the view model's product action, selected slot and fulfillment override.
        if (viewModel.mState > 2) {
            OrderProductItem(
                viewModel,
                item,
                viewModel.isNextProductSame(index)
            ) {
                actions.onProductClick(
                    ProductModule(
                        item.baseProduct,
                        null
                    ), AddedProductEventData(index, null, null)
                )
            }
        } else {
            QuantityCartProduct(
                item,
                false,
                viewModel.onProductAction,
                viewModel.mSelectedSlot,
                viewModel.fulfillmentOverrideMethod,
                true
            )
        }
    }
}
