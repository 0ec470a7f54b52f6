/*
 * A shared view of cart and order products, matched by UPC and carrying a count.
 */
package com.taltelin.mobile.commons.domains

/**
 * A product as a cart (or a placed order) holds it: known by its [upc], with the [quantity] held.
 */
interface CartProduct {
    val upc: String
    val quantity: Int
}
