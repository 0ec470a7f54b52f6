/*
 * Draws one coupon row of a lazy list: it looks up the item at the given index and shows it as an
 * OrderCouponTile.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.presentation.shared.grid.OrderCouponTile

private class CouponsInOrderItemContent(
    private val items: Array<Any?>,
    private val maxHeight: MutableState<Dp>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // A ClassCastException is thrown for any element that is not a DiscountDetails, null
        // included. Every tile gets the same maxHeight state object.
        OrderCouponTile(items[p2] as DiscountDetails, maxHeight)
    }
}
