/*
 * Pairs new order items to add with optional JSON updates.
 */
package com.dralenix.android.app.eretail.model.request.order

import com.google.gson.JsonObject

class UpdateOrderItemsBody(
    val additions: Array<UpdateOrderItemObject>,
    val updates: JsonObject?,
)
