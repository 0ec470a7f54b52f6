/*
 * Turns item edits, fulfillment, tip, payments and promo codes into one UpdateOrderBody and sends
 * it through the order update endpoint, parsing the reply as a String response. Updated items
 * become a JSON object keyed by order item id, while added items pass through as typed objects.
 */
package com.dralenix.android.app.eretail.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.Payments
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderBody
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemsBody

class UpdateOrderFulfillmentFunction(
    private val updates: Array<UpdateOrderItemObject>?,
    private val additions: Array<UpdateOrderItemObject>?,
    private val fulfillment: Fulfillment?,
    private val tip: Int?,
    private val master: ERetailCallerMaster, private val orderId: String,
    private val payments: Array<Payments>? = null,
    private val promoCodes: Array<String>? = null
) {
    suspend operator fun

            invoke(orderRequestId: String, location: String): ERetailResponse<String> {

        // Repeated orderItemId values overwrite earlier entries, since JsonObject.add replaces an
        // existing key.
        val updateMap = JsonObject()
        for (item in updates.orEmpty()) {
            updateMap.add(item.orderItemId, JsonObject().apply {
                item.configurationChoices?.whenNotNullNorEmpty { choices ->
                    JsonArray(choices.count()).also { jsonArray ->
                        for (choice in choices) {
                            jsonArray.add(JsonObject().apply {
                                this.addProperty("name", choice.name)
                                this.addProperty("priceOffset", choice.priceOffset)
                                this.addProperty("value", choice.value)
                            })
                        }
                    }.also {
                        add("configurationChoices", it)
                    }
                }
                // Null values here are written by addProperty as explicit JSON nulls rather than
                // left out.
                addProperty("quantity", item.quantity)
                addProperty("customerNote", item.customerNote)
                addProperty("isSubstitutionAllowed", item.isSubstitutionAllowed)
            })
        }

        // The items section is dropped only when additions is null and there are no updates; an
        // empty additions array with no updates still sends empty additions and an empty update
        // map.
        val itemsBody =
            if (additions == null && updates.orEmpty().isEmpty())
                null
            else
                UpdateOrderItemsBody(
                    additions = additions ?: emptyArray(),
                    updates = updateMap,
                )

        return master.parser.parseAsString2(
            master.eretailRetrofit.updateOrder(
                location,
                orderRequestId,
                orderId,
                UpdateOrderBody(
                    fulfillment,
                    itemsBody,
                    tip,
                    payments,
                    promoCodes
                )
            )
        )
    }
}
