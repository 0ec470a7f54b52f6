/*
 * Request body that carries one integer value for creating a PayPal order.
 */
package com.dralenix.android.app.eretail.model.request.paypal

class CreatePaypalOrderBody(
    val value: Int
)
