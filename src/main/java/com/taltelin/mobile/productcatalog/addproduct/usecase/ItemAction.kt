/*
 * Lists the six add and step actions; each one applies either to the cart or to the list.
 */
package com.taltelin.mobile.productcatalog.addproduct.usecase

/**
 * What a product's button or stepper does: add it to the cart or the shopping list, or step its
 * quantity there.
 */
enum class ItemAction {
    ADD_TO_CART,
    ADD_TO_LIST,
    CART_INCREMENT,
    CART_DECREMENT,
    LIST_INCREMENT,
    LIST_DECREMENT
}
