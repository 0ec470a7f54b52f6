/*
 * Turns a placed order's items into analytics ModifyOrderProduct rows, either for a full
 * cancellation or for a modification where the cart holds the desired new contents. For a
 * modification, order items are matched by id against cart items converted to OrderItem, and cart
 * entries with no matching id become separate just-added rows. Every row carries a signed quantity
 * from analyticsQuantity. That same quantity, together with the order's modality, drives revenue,
 * sale price and the yellow-tag flag.
 */
@file:JvmName("TransformPurchaseHistoryPurchaseAnalyticsTransform")

package com.taltelin.mobile.analytics.transform

import androidx.annotation.VisibleForTesting
import com.taltelin.analytics.definitions.ModifyOrderProduct
import com.taltelin.analytics.scenarios.ModifyOrder
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.purchasehistory.model.OrderItem
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import kotlin.math.abs

@VisibleForTesting
internal fun PurchaseDetails.analyticsModifyOrderPaymentMethod(): ModifyOrder.PaymentMethod {
    return if (hasEbtPaymentMethod) ModifyOrder.PaymentMethod.Ebt else ModifyOrder.PaymentMethod.CreditCard
}

@VisibleForTesting
internal fun PurchaseDetails.toModalityType(): ModalityType {
    // The first true flag wins, so an order flagged both delivery and ship reports DELIVERY; with
    // no flag set it falls back to PICKUP.
    return when {
        isDelivery -> ModalityType.DELIVERY
        isInStore -> ModalityType.IN_STORE
        isShip -> ModalityType.SHIP
        else -> ModalityType.PICKUP
    }
}

/**
 * Because cancelOrder is true, analyticsQuantity returns the negated quantity whatever
 * modifiedItem is, so quantity 3 reports -3.
 */
fun PurchaseDetails.analyticsModifyOrderProductForCancelOrder(): List<ModifyOrderProduct> = items.map { orderItem ->
    orderItem.toAnalyticsModifyOrderProduct(
        purchaseDetails = this,
        modifiedItem = items.firstOrNull { it.id == orderItem.id },
        cancelOrder = true
    )
}

fun PurchaseDetails.analyticsModifyOrderProductForModifyOrder(
    cartItems: List<CartItem>
): List<ModifyOrderProduct> {
    // Order rows come first; an id present in both the order and the cart appears only in the
    // first list, never twice.
    return analyticsOrderItemsToModifyOrderProduct(cartItems) +
        analyticsCartItemsToModifyOrderProduct(cartItems)
}

@VisibleForTesting
internal fun PurchaseDetails.analyticsOrderItemsToModifyOrderProduct(
    cartItems: List<CartItem>
): List<ModifyOrderProduct> {
    // Cart entries are converted so their ids compare directly with order items; an order item
    // missing from the cart gets a null match and reports its quantity negated, as a removal.
    val addCartItemsToOrderOrderItem: List<OrderItem> = cartItems.map { cartItem ->
        OrderItem(cartItem)
    }

    return items.map { orderItem ->
        orderItem.toAnalyticsModifyOrderProduct(
            purchaseDetails = this,
            modifiedItem = addCartItemsToOrderOrderItem.firstOrNull { it.id == orderItem.id }
        )
    }
}

@VisibleForTesting
internal fun PurchaseDetails.analyticsCartItemsToModifyOrderProduct(
    cartItems: List<CartItem>
): List<ModifyOrderProduct> {
    val addCartItemsToOrderOrderItem: List<OrderItem> = cartItems.map { cartItem ->
        OrderItem(cartItem)
    }

    // Keeps only cart entries whose id matches no existing order item.
    val newItemOrders: List<OrderItem> =
        addCartItemsToOrderOrderItem.filter { orderItem ->
            items.none { it.id == orderItem.id }
        }

    // A null match with justAdded set makes the quantity positive.
    return newItemOrders.map { orderItem ->
        orderItem.toAnalyticsModifyOrderProduct(
            purchaseDetails = this,
            modifiedItem = null,
            justAdded = true
        )
    }
}

/**
 * analyticsQuantity is called twice with the same arguments, so the reported quantity and the
 * revenue always agree; specialInst is true whenever instructions are non-null.
 */
@VisibleForTesting
internal fun OrderItem.toAnalyticsModifyOrderProduct(
    purchaseDetails: PurchaseDetails,
    modifiedItem: OrderItem?,
    cancelOrder: Boolean = false,
    justAdded: Boolean = false
): ModifyOrderProduct = ModifyOrderProduct(
    deliveryEligible = getAnalyticsDeliveryEligible(),
    ebtEligible = isEbtItem,
    megaEvent = getAnalyticsMegaEvent(),
    name = getAnalyticsName(),
    quantity = analyticsQuantity(modifiedItem, cancelOrder, justAdded).toLong(),
    revenue = analyticsOrderRevenue(
        purchaseDetails.toModalityType(),
        analyticsQuantity(
            modifiedItem,
            cancelOrder,
            justAdded
        )
    ),
    pickupEligible = getAnalyticsPickupEligible(),
    modalitySelected = purchaseDetails.toModalityType()
        .toAnalyticsModifyOrderProductModalitySelected(),
    salePrice = analyticsSalePrice(purchaseDetails.toModalityType()),
    shipEligible = getAnalyticsShipEligible(),
    skuUpc = upc,
    yellowIcon = analyticsYellowTag(purchaseDetails.toModalityType()),
    subAccepted = isAllowSubstitutes,
    specialInst = specialInstructions != null,
    subRejected = preferredSub
)

// Signed quantity change: negative when items are removed, positive when added.
fun OrderItem.analyticsQuantity(
    modifiedItem: OrderItem?,
    cancelOrder: Boolean,
    justAdded: Boolean
): Int = when {
    // Cancellation takes precedence over both a match and justAdded.
    cancelOrder -> -quantity
    // When the cart raises the quantity, the increase is positive, e.g. order 2, cart 5 gives +3.
    modifiedItem != null -> when {
        // Order 5, cart 2 gives -3.
        quantity > modifiedItem.quantity -> -abs(quantity - modifiedItem.quantity)
        // Equal quantities report the full quantity rather than zero, e.g. 4 and 4 gives 4.
        quantity == modifiedItem.quantity -> quantity
        else -> abs(modifiedItem.quantity - quantity)
    }
    justAdded -> quantity
    else -> -quantity
}
