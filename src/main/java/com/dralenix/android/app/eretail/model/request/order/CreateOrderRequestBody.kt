/*
 * Wraps a CreateOrderObject as the top-level order request body.
 */
package com.dralenix.android.app.eretail.model.request.order

class CreateOrderRequestBody(
    val order: CreateOrderObject
)
