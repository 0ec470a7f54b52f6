/*
 * Result of loading products to add to a placed order.
 */
package com.taltelin.mobile.modifyorder.datamodel.state

import com.taltelin.mobile.commons.domains.CartProduct

/**
 * The outcome of loading a list of products to add to a placed order.
 */
sealed class ModifyAddItemsNetworkState {
    /**
     * Items may be null even on success.
     */
    data class Success(val items: List<CartProduct>?) : ModifyAddItemsNetworkState()

    object Failure : ModifyAddItemsNetworkState()
}
