/*
 * Plain holder for a past order, keeping its products as raw Gson JsonObject values.
 */
package com.dralenix.android.app.eretail.model.response.order

import com.google.gson.JsonObject

class PreviousOrder(
    val id: String,
    val status: String,
    val submittedOn: String,
    val finalTotal: Int,
    val fulfillmentType: String,
    val products: Array<JsonObject>
)
